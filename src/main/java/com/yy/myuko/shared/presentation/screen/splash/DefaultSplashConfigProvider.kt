/*
 * Builds the default splash configurations: the single existing-user splash and the new-user guide
 * pages. Each method first asks GeneratedSplashDefaults for drawable resources and wraps them as
 * SplashMedia.Image. Only when none come back does it fall back to bundled AppIcons vectors,
 * marking the splash as a boot page and the guide pages as not boot pages.
 */
package com.yy.myuko.shared.presentation.screen.splash

import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.GuidePic1
import com.yy.myuko.shared.presentation.res.icon.GuidePic2
import com.yy.myuko.shared.presentation.res.icon.GuidePic3
import com.yy.myuko.shared.presentation.res.icon.GuidePic4
import com.yy.myuko.shared.presentation.res.icon.GuideTitle1
import com.yy.myuko.shared.presentation.res.icon.GuideTitle2
import com.yy.myuko.shared.presentation.res.icon.GuideTitle3
import com.yy.myuko.shared.presentation.res.icon.GuideTitle4
import com.yy.myuko.shared.presentation.res.icon.Splash

class DefaultSplashConfigProvider {
    fun existingUserSplash(): SplashConfig.ExistingUserSplash {
        // ExistingUserSplash keeps its default duration and skip flag here, so a generated image
        // shows for 5000 ms and can be skipped.
        GeneratedSplashDefaults.existingUserSplashResource()?.let { resource ->
            return SplashConfig.ExistingUserSplash(
                content = SplashMedia.Image(
                    url = "",
                    res = resource,
                ),
            )
        }

        // No generated resource: fall back to the bundled vector artwork
        return SplashConfig.ExistingUserSplash(
            content = SplashMedia.Default(
                isBootPage = true,
                pic = AppIcons.Splash(),
            ),
        )
    }

    fun newUserGuide(): SplashConfig.NewUserGuide {
        val resources = GeneratedSplashDefaults.newUserGuideResources()
        // An empty list counts as having no generated guide. Otherwise there is one untitled page
        // per resource, in list order.
        if (resources.isNotEmpty()) {
            return SplashConfig.NewUserGuide(
                pages = resources.map { resource ->
                    GuidePage(
                        content = SplashMedia.Image(
                            url = "",
                            res = resource,
                        ),
                    )
                },
            )
        }

        // The fallback guide has four fixed pages, each pairing a title vector with a picture. The
        // titles are called as functions, while the pictures are passed as they stand.
        return SplashConfig.NewUserGuide(
            pages = listOf(
                GuidePage(content = SplashMedia.Default(isBootPage = false, title = AppIcons.GuideTitle1(), pic = AppIcons.GuidePic1)),
                GuidePage(content = SplashMedia.Default(isBootPage = false, title = AppIcons.GuideTitle2(), pic = AppIcons.GuidePic2)),
                GuidePage(content = SplashMedia.Default(isBootPage = false, title = AppIcons.GuideTitle3(), pic = AppIcons.GuidePic3)),
                GuidePage(content = SplashMedia.Default(isBootPage = false, title = AppIcons.GuideTitle4(), pic = AppIcons.GuidePic4)),
            ),
        )
    }
}
