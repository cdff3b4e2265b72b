package com.yy.myuko.shared.domain.setting;

import com.yy.myuko.core.ui.foundation.theme.DarkMode;

/**
 * Setting 存储接口。
 */
public interface SettingRepository {
    /** 保存深色模式设置 */
    void saveDarkMode(DarkMode mode);

    /** 读取深色模式设置 */
    DarkMode readDarkMode();
}
