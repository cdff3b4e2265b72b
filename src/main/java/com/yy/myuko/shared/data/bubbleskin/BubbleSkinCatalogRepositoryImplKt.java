package com.yy.myuko.shared.data.bubbleskin;

import co.touchlab.kermit.Logger;

import com.yy.myuko.core.platform.LoggerKt;

public abstract class BubbleSkinCatalogRepositoryImplKt {
    /**
     * Package-private, so only code in this package can log through this tag.
     */
    static final Logger catalogRepositoryLogger = LoggerKt.logger("BubbleSkinCatalogRepository");
}
