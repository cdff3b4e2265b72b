/*
 * Shows a full-screen About page as one centred column: a nav bar with a back action, the
 * installed app's icon and name, and the build's version name. The name and icon come from
 * loadInstalledAppBrand, and either of them may be null.
 */
package com.yy.myuko.shared.presentation.screen.aboutus

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.yy.myuko.core.platform.MyukoBuildConfig
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.shared.presentation.widget.NavBar

/**
 * 关于我们：安装包的应用名称、图标与版本号。
 */
@Composable
fun AboutUsScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // remember keyed on context keeps the lookup from running again on every recomposition. It
    // runs again only if the context changes.
    val brand = remember(context) { loadInstalledAppBrand(context) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MyukoTheme.colorScheme.bgColorPage)
            .padding(horizontal = MyukoTheme.paddings.huge),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
    ) {
        NavBar("关于我们", onBack)
        // A null icon leaves the Image out of the column entirely.
        brand.appIcon?.let { icon ->
            Image(bitmap = icon, contentDescription = brand.appName, modifier = Modifier.size(72.dp))
        }
        // A null app name shows as empty text. The version line below reads the build config, not
        // the installed package.
        Text(brand.appName.orEmpty(), style = MyukoTheme.typography.titleMedium, color = MyukoTheme.colorScheme.textAndIconColorPrimary)
        Text("版本 ${MyukoBuildConfig.versionName}", style = MyukoTheme.typography.bodyMedium, color = MyukoTheme.colorScheme.textAndIconColorAverage)
    }
}
