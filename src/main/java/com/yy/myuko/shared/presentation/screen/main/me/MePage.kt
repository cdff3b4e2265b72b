/*
 * Builds the "me" tab from MeViewModel state: a header, an optional bind-email button, history and
 * favourites strips, and a list of entry rows. The page redraws on each state change and leaves
 * navigation to the callbacks passed in, except feedback, which goes through a view-model effect.
 * MeSection pairs an entry row with a strip drawn by FilmCardSection, and FilmCard draws each
 * cover.
 */
package com.yy.myuko.shared.presentation.screen.main.me

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.viewmodel.collectSideEffects
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.core.ui.foundation.widgets.AsyncImage
import com.yy.myuko.shared.domain.favorite.model.FavoriteItem
import com.yy.myuko.shared.domain.playhistory.model.PlayHistory
import com.yy.myuko.shared.presentation.screen.main.MainScreenWidgets
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.UniversalButton

/**
 * The "me" tab: the signed-in user's header (or a sign-in prompt), recent history and favourites
 * previews, and the entries to the account and member pages. Shown, it reloads the favourites and
 * status; when the screen resumes, the status.
 */
@Composable
fun MainScreenWidgets.MePage(
    topInset: Dp = 0.dp,
    bottomInset: Dp = 0.dp,
    toLogin: () -> Unit = {},
    toProfileEdit: () -> Unit = {},
    toSetting: (phone: String, email: String) -> Unit = { _, _ -> },
    toMsg: () -> Unit = {},
    toHistory: () -> Unit = {},
    toFavoriteList: () -> Unit = {},
    toCacheList: () -> Unit = {},
    toMemberCenter: () -> Unit = {},
    toWelfare: () -> Unit = {},
    toFeedback: () -> Unit = {},
    toEpisodePlay: (videoId: String, episodeNum: Int?, playerCode: String?) -> Unit = { _, _, _ -> },
    model: MeViewModel = viewModel { MeViewModel() },
) {
    val state by model.stateCollectAsStateWithLifecycle()
    // Keyed on the model, so refresh runs when the page enters composition, not on every
    // recomposition. A different model instance would run it again.
    LaunchedEffect(model) { model.refresh() }
    // Runs on each ON_RESUME. A newly added lifecycle observer is brought up to the current state,
    // so if the screen is already resumed on first show, this also runs alongside refresh.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { model.refreshOnResume() }
    // The only path to toFeedback. The feedback entry calls the model, and navigation happens when
    // NavigateToFeedback arrives here.
    model.collectSideEffects { effect ->
        when (effect) {
            MeEffect.NavigateToFeedback -> toFeedback()
        }
    }
    // verticalScroll comes before the inset padding, so the inset space is part of the scrolled
    // content and the last rows can scroll clear of the bottom inset.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MyukoTheme.colorScheme.bgColorPage)
            .verticalScroll(rememberScrollState())
            .padding(top = topInset, bottom = bottomInset),
    ) {
        // The header's tap target follows login state: signed in opens profile editing, signed out
        // opens sign-in.
        MeHeader(
            state = state,
            onClick = if (state.isLoggedIn) toProfileEdit else toLogin,
            onMessages = toMsg,
        )
        // Shown only while the state asks for it. The tap opens the bind-email dialog through the
        // model rather than through a navigation callback.
        if (state.showBindEmailBtn) {
            UniversalButton(
                text = "绑定邮箱，保护账号安全",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = MyukoTheme.paddings.huge),
                onClick = model::showBindEmailDialog,
            )
        }
        MeEntry("会员中心", onClick = toMemberCenter)
        // History cards play the recorded video at its stored episode number and player code,
        // either of which may be null.
        MeSection("观看历史", onMore = toHistory) {
            FilmCardSection(state.recentHistories, empty = "还没有观看记录") { history ->
                FilmCard(history.coverUrl, history.videoTitle, history.episodeName) {
                    toEpisodePlay(history.videoId, history.episodeNum, history.playerCode)
                }
            }
        }
        MeSection("我的收藏", onMore = toFavoriteList) {
            // For a signed-out user, the empty text prompts sign-in instead of saying there are no
            // favourites.
            FilmCardSection(state.recentFavorites, empty = if (state.isLoggedIn) "还没有收藏" else "登录后查看收藏") { favorite: FavoriteItem ->
                FilmCard(favorite.coverUrl, favorite.videoName, favorite.watchProgress) {
                    // Favourites play by targetId, resuming at the last watched episode and player
                    // code.
                    toEpisodePlay(favorite.targetId, favorite.watchEpisodeNum, favorite.watchPlayerCode)
                }
            }
        }
        MeEntry("离线缓存", onClick = toCacheList)
        MeEntry("福利中心", onClick = toWelfare)
        MeEntry("意见反馈", onClick = model::onFeedbackClick)
        // Phone and email are read from state at tap time, so the settings page gets the values
        // current at that moment.
        MeEntry("设置", onClick = { toSetting(state.userPhone, state.userEmail) })
    }
}

/**
 * Shows the avatar, two text lines and a message button for a signed-in user. Otherwise it shows a
 * placeholder icon and a sign-in prompt.
 */
@Composable
private fun MeHeader(state: MeUiState, onClick: () -> Unit, onMessages: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(MyukoTheme.paddings.huge),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
    ) {
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(MyukoTheme.colorScheme.bgColorSecondaryContainer),
            contentAlignment = Alignment.Center,
        ) {
            // A signed-in user whose avatar URL is blank still gets the placeholder person icon.
            if (state.isLoggedIn && state.userAvatar.isNotBlank()) {
                AsyncImage(
                    model = state.userAvatar,
                    contentDescription = state.userName,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            } else {
                Icon(Icons.Default.Person, contentDescription = null, tint = MyukoTheme.colorScheme.textAndIconColorSecondary)
            }
        }
        Column(modifier = Modifier.weight(1f)) {
            // A blank user name falls back to "用户" plus the id, e.g. id 42 gives "用户 42".
            SingleText(
                text = if (state.isLoggedIn) state.userName.ifBlank { "用户 ${state.userId}" } else "登录 / 注册",
                style = MyukoTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                color = MyukoTheme.colorScheme.textAndIconColorPrimary,
            )
            // The second line prefers the email and falls back to the phone only when the email is
            // blank.
            SingleText(
                text = if (state.isLoggedIn) state.userEmail.ifBlank { state.userPhone } else "登录后同步观看记录与收藏",
                style = MyukoTheme.typography.bodySmall,
                color = MyukoTheme.colorScheme.textAndIconColorSecondary,
            )
        }
        // The message button and its badge exist only for signed-in users. With no content, the
        // badge is a small dot in the top-end corner.
        if (state.isLoggedIn) {
            // This clickable sits inside the header row's own clickable, so a tap on the message
            // text goes to onMessages rather than to the header action.
            Box(modifier = Modifier.clickable(onClick = onMessages)) {
                SingleText(text = "消息", color = MyukoTheme.colorScheme.textAndIconColorPrimary)
                if (state.hasNewMessages) Badge(modifier = Modifier.align(Alignment.TopEnd))
            }
        }
    }
}

/**
 * A section is an entry row that serves as its title and opens the full list, followed by its
 * content.
 */
@Composable
private fun MeSection(title: String, onMore: () -> Unit, content: @Composable () -> Unit) {
    Column(modifier = Modifier.padding(vertical = MyukoTheme.paddings.medium)) {
        MeEntry(title, onClick = onMore)
        content()
    }
}

@Composable
private fun <T> FilmCardSection(items: List<T>, empty: String, card: @Composable (T) -> Unit) {
    // An empty list draws only the grey message and returns early, so no LazyRow is created.
    if (items.isEmpty()) {
        SingleText(
            text = empty,
            modifier = Modifier.padding(horizontal = MyukoTheme.paddings.huge),
            color = MyukoTheme.colorScheme.textAndIconColorSecondary,
            style = MyukoTheme.typography.bodySmall,
        )
        return
    }
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
        contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = MyukoTheme.paddings.huge),
    ) {
        // No key is given, so items are tracked by position only.
        items(items) { card(it) }
    }
}

/**
 * A 120dp-wide card with a cropped 68dp cover, then a title line and a subtitle line. The subtitle
 * is the episode name for history and the watch progress for favourites.
 */
@Composable
private fun FilmCard(coverUrl: String, title: String, subtitle: String, onClick: () -> Unit) {
    Column(modifier = Modifier.width(120.dp).clickable(onClick = onClick)) {
        AsyncImage(
            model = coverUrl,
            contentDescription = title,
            modifier = Modifier
                .fillMaxWidth()
                .height(68.dp)
                .clip(MyukoTheme.shapes.smallMedium)
                .background(MyukoTheme.colorScheme.bgColorSecondaryContainer),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.height(MyukoTheme.paddings.extraSmall))
        SingleText(text = title, style = MyukoTheme.typography.bodyMedium, color = MyukoTheme.colorScheme.textAndIconColorPrimary)
        SingleText(text = subtitle, style = MyukoTheme.typography.labelSmall, color = MyukoTheme.colorScheme.textAndIconColorSecondary)
    }
}

/**
 * A full-width row with a weighted title and a trailing arrow. clickable precedes the padding, so
 * the whole row, padding included, is the tap target.
 */
@Composable
private fun MeEntry(title: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = MyukoTheme.paddings.huge, vertical = MyukoTheme.paddings.large),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SingleText(
            text = title,
            modifier = Modifier.weight(1f),
            style = MyukoTheme.typography.bodyLarge,
            color = MyukoTheme.colorScheme.textAndIconColorPrimary,
        )
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            tint = MyukoTheme.colorScheme.textAndIconColorSecondary,
        )
    }
}
