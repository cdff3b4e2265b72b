package com.yy.myuko.shared.data.membership.mapper

import com.yy.myuko.shared.data.membership.model.BenefitIconLayerApiData
import com.yy.myuko.shared.data.membership.model.MemberBenefitApiData
import com.yy.myuko.shared.data.membership.model.MemberCapabilitiesApiData
import com.yy.myuko.shared.data.membership.model.MemberColorTokensApiData
import com.yy.myuko.shared.data.membership.model.MembershipCatalogApiData
import com.yy.myuko.shared.data.membership.model.MembershipLevelApiData
import com.yy.myuko.shared.domain.membership.model.BenefitIconLayer
import com.yy.myuko.shared.domain.membership.model.BenefitIconTint
import com.yy.myuko.shared.domain.membership.model.MemberBenefit
import com.yy.myuko.shared.domain.membership.model.MemberCapabilities
import com.yy.myuko.shared.domain.membership.model.MemberColorPalette
import com.yy.myuko.shared.domain.membership.model.MemberColorTokens
import com.yy.myuko.shared.domain.membership.model.MemberPlan
import com.yy.myuko.shared.domain.membership.model.MembershipCatalog
import com.yy.myuko.shared.domain.membership.model.MembershipLevel

fun MembershipCatalogApiData.toDomain(): MembershipCatalog = MembershipCatalog(
    configVersion = configVersion,
    vipSystemEnabled = vipSystemEnabled,
    levels = levels.map { it.toDomain() },
)

/**
 * The light and dark token sets go through the same converter. Plans are built with positional
 * arguments, so MemberPlan's parameters must stay in this order: id, name, duration hours, sale
 * price, original price, status.
 */
private fun MembershipLevelApiData.toDomain(): MembershipLevel = MembershipLevel(
    levelId = levelId,
    name = name,
    badgeText = badgeText,
    rank = rank,
    isFree = isFree,
    enabled = enabled,
    colors = MemberColorPalette(
        light = colorScheme.light.toDomain(),
        dark = colorScheme.dark.toDomain(),
    ),
    capabilities = capabilities.toDomain(),
    benefits = benefits.map { it.toDomain() },
    plans = plans.map { MemberPlan(it.id, it.name, it.durationHours, it.salePriceInCents, it.originalPriceInCents, it.status) },
    emblem = emblem.toBenefitIconLayers(),
)

private fun MemberBenefitApiData.toDomain(): MemberBenefit = MemberBenefit(
    key = key,
    name = name,
    desc = desc,
    iconLayers = icon.toBenefitIconLayers(),
)

private fun MemberColorTokensApiData.toDomain(): MemberColorTokens = MemberColorTokens(
    buttonBg = buttonBg,
    buttonText = buttonText,
    buttonText2 = buttonText2,
    page = page,
    textButtonPrimary = textButtonPrimary,
    textButtonSecondary = textButtonSecondary,
    labelBg = labelBg,
    textIcon = textIcon,
    buttonIconLabelBorder = buttonIconLabelBorder,
    borderContainerBg = borderContainerBg,
)

private fun MemberCapabilitiesApiData.toDomain(): MemberCapabilities = MemberCapabilities(
    adFree = adFree,
    maxQuality = maxQuality,
    maxSpeed = maxSpeed,
    downloadEnabled = downloadEnabled,
    dailyDownloadLimit = dailyDownloadLimit,
    maxDevices = maxDevices,
    maxConcurrent = maxConcurrent,
    canWatchVip = canWatchVip,
    canWatchSvip = canWatchSvip,
)

/**
 * Benefit icons and emblems both use this converter, and an empty list yields an empty list.
 */
private fun List<BenefitIconLayerApiData>.toBenefitIconLayers(): List<BenefitIconLayer> = map {
    BenefitIconLayer(url = it.url, tint = it.tint.toBenefitIconTint())
}

/**
 * The match ignores case, so "member" and "MEMBER" both give Member, and every other string gives
 * None.
 */
private fun String.toBenefitIconTint(): BenefitIconTint = if (equals("member", ignoreCase = true)) {
    BenefitIconTint.Member
} else {
    BenefitIconTint.None
}
