/*
 * Shows one feedback thread as a chat and lets the user send follow-up replies.
 * FeedbackDetailScreen creates a view model keyed by the feedback id, collects its state and
 * one-shot side effects, and sends user actions back to it: LoadMore, Retry, SendReply and
 * SetPageVisible. FeedbackDetailScreenContent is stateless and picks a full-screen spinner, an
 * error placeholder or the conversation list. The list uses reverse layout, so index 0 sits at the
 * bottom, and later items such as the loading row and the original feedback appear above the
 * replies. Every bubble header shows a name and a time formatted in the system time zone.
 */
package com.yy.myuko.shared.presentation.screen.feedback.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.effect.LazyListPaginationEffect
import com.yy.myuko.core.ui.foundation.effect.OnLifecycleEvent
import com.yy.myuko.core.ui.foundation.lazy.distinctItems
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.viewmodel.collectSideEffects
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.core.ui.foundation.widgets.RingProgressIndicator
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.shared.domain.feedback.model.FeedbackMeta
import com.yy.myuko.shared.domain.feedback.model.FeedbackReply
import com.yy.myuko.shared.domain.feedback.model.FeedbackSenderType
import com.yy.myuko.shared.domain.feedback.model.FeedbackStatus
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.tv2
import com.yy.myuko.shared.presentation.widget.InputTextField
import com.yy.myuko.shared.presentation.widget.NavBar
import com.yy.myuko.shared.presentation.widget.SingleText
import com.yy.myuko.shared.presentation.widget.SmallButton
import com.yy.myuko.shared.presentation.widget.StatusPlaceholder
import com.yy.myuko.shared.presentation.widget.StatusState
import com.yy.myuko.shared.presentation.widget.UserAvatar
import kotlinx.coroutines.launch
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlin.time.Clock
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Instant

private const val ACCOUNT_MINE_NAME = "我"
private const val OFFICIAL_NAME = "官方客服"
private const val HEADER_SEPARATOR = " · "
private const val TITLE_FEEDBACK_DETAIL = "反馈详情"
private const val PLACEHOLDER_INPUT = "输入追问或补充……"
private const val SEND_LABEL = "发送"
private const val SENDING_LABEL = "发送中…"
private const val MONTH_SYMBOL = "月"
private const val DAY_SYMBOL = "日"
private const val TIME_SEPARATOR = ":"
private const val YEAR_SUFFIX = "年"
/**
 * These two strings are item keys in the same LazyColumn as the replies, which are keyed by reply
 * id. A reply id equal to either string would give the list duplicate keys.
 */
private const val LOADING_MORE_KEY = "loading_more"
private const val ORIGIN_KEY = "origin"

/**
 * Wires the view model to the stateless content. The text field and list state are owned here so
 * the send handler can clear the input and the scroll side effect can move the list directly.
 */
@Composable
fun FeedbackDetailScreen(
    id: String,
    onBack: () -> Unit,
) {
    // The factory runs only when the current ViewModelStore holds no instance of this class yet.
    // Recompositions therefore keep the same view model, and the id is read only once, at
    // creation.
    val viewModel: FeedbackDetailViewModel =
        viewModel {
            FeedbackDetailViewModel(id)
        }
    val uiState by viewModel.stateCollectAsStateWithLifecycle()
    val toaster = LocalToaster.current
    val inputState = rememberTextFieldState()
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Side effects are one-shot events, unlike uiState. Scrolling needs a coroutine because
    // animateScrollToItem suspends, and it runs in this composition's scope, so it is cancelled
    // when the screen leaves.
    viewModel.collectSideEffects { effect ->
        when (effect) {
            is FeedbackDetailSideEffect.ScrollToBottom ->
                coroutineScope.launch {
                    // The list is laid out in reverse, so the newest entry sits at index 0.
                    listState.animateScrollToItem(0)
                }

            is FeedbackDetailSideEffect.ShowToast -> toaster.show(effect.message)
        }
    }

    // The view model is told whether the page is visible, using resume and pause as the on and off
    // signals. Every other lifecycle event is ignored.
    OnLifecycleEvent { event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> viewModel.dispatchAction(FeedbackDetailAction.SetPageVisible(true))
            Lifecycle.Event.ON_PAUSE -> viewModel.dispatchAction(FeedbackDetailAction.SetPageVisible(false))
            else -> Unit
        }
    }

    FeedbackDetailScreenContent(
        uiState = uiState,
        inputState = inputState,
        listState = listState,
        onBack = onBack,
        onLoadMore = { viewModel.dispatchAction(FeedbackDetailAction.LoadMore) },
        onRetry = { viewModel.dispatchAction(FeedbackDetailAction.Retry) },
        onSend = {
            val content = inputState.text.toString()
            if (content.isNotBlank()) {
                // Both the keyboard Send action and the button reach this lambda, so blank text
                // such as spaces only is rejected here as well. Content that is not blank is sent
                // untrimmed, and the field is cleared right after dispatch without waiting for the
                // send result.
                viewModel.dispatchAction(FeedbackDetailAction.SendReply(content))
                inputState.clearText()
            }
        },
    )
}

/**
 * Takes every input as a parameter and reports user intent only through callbacks. The nav bar
 * sits on top, the input bar is pinned below, and the middle area fills the height left between
 * them.
 */
@Composable
internal fun FeedbackDetailScreenContent(
    uiState: FeedbackDetailUiState,
    inputState: TextFieldState,
    listState: LazyListState,
    onBack: () -> Unit,
    onLoadMore: () -> Unit,
    onRetry: () -> Unit,
    onSend: () -> Unit,
) {
    Column(
        modifier =
            Modifier.fillMaxSize()
                .background(MyukoTheme.colorScheme.bgColorSecondaryPage),
    ) {
        NavBar(TITLE_FEEDBACK_DETAIL, onBack)
        // weight(1f) gives this box all the height the nav bar and input bar leave free, which
        // keeps the input bar at the bottom.
        Box(
            modifier =
                Modifier.weight(1f)
                    .fillMaxWidth(),
        ) {
            // Content counts as present as soon as either a reply or the original feedback exists.
            val hasContent = uiState.replies.isNotEmpty() || uiState.originalFeedback != null
            // The spinner and the error placeholder replace the list only while nothing is shown.
            // For example, if isLoading is true but originalFeedback is already set, the list
            // stays visible and a refresh does not blank the screen.
            when {
                uiState.isLoading && !hasContent -> {
                    RingProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = MyukoTheme.colorScheme.textAndIconColorSecondary,
                    )
                }
                uiState.errorMessage != null && !hasContent -> {
                    StatusPlaceholder(
                        state = StatusState.Error(onRetry = onRetry, message = uiState.errorMessage),
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
                else -> {
                    // The pagination effect is composed only in this branch, so no LoadMore is
                    // requested while the first load is showing its spinner or error.
                    LazyListPaginationEffect(
                        listState,
                        3,
                        onLoadMore = onLoadMore,
                    )
                    ConversationList(
                        uiState = uiState,
                        listState = listState,
                    )
                }
            }
        }
        // The input bar is outside the when, so it stays usable during the first load and on
        // error.
        InputBar(
            inputState = inputState,
            isSending = uiState.isSending,
            onSend = onSend,
        )
    }
}

/**
 * Builds the chat from bottom to top. Reply items come first, then an optional loading row, then
 * the original feedback when history is complete.
 */
@Composable
private fun ConversationList(
    uiState: FeedbackDetailUiState,
    listState: LazyListState,
) {
    // With reverseLayout, the first item is drawn at the bottom and the list starts scrolled
    // there. The ScrollToBottom side effect depends on this.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        reverseLayout = true,
    ) {
        // Each reply is keyed by its id, so Compose keeps item identity and scroll position when
        // pages are prepended or new replies arrive.
        distinctItems(
            items = uiState.replies,
            key = { it.id },
        ) { reply ->
            when (reply.senderType) {
                // User replies are drawn right-aligned with the current user's avatar. Admin
                // replies are drawn left-aligned with the official avatar.
                FeedbackSenderType.User -> UserBubble(reply = reply, avatar = uiState.currentUserAvatar)
                FeedbackSenderType.Admin -> OfficialBubble(reply = reply)
            }
        }
        // This row is emitted after the replies, so in the reversed list it appears above the
        // oldest loaded reply, where older pages arrive.
        if (uiState.isLoadingMore) {
            item(key = LOADING_MORE_KEY) {
                RingProgressIndicator(
                    modifier =
                        Modifier.fillMaxWidth()
                            .padding(MyukoTheme.paddings.large),
                    color = MyukoTheme.colorScheme.textAndIconColorSecondary,
                )
            }
        }
        val origin = uiState.originalFeedback
        // The original feedback appears only once hasMore is false. While older pages remain, it
        // stays hidden even if it is loaded, so it never shows above a gap in the history.
        if (!uiState.hasMore && origin != null) {
            item(key = ORIGIN_KEY) {
                OriginFeedbackBubble(feedback = origin, avatar = uiState.currentUserAvatar)
            }
        }
    }
}

/**
 * Right-aligned bubble. spacedBy with Alignment.End packs the text column and the avatar against
 * the end edge, and the avatar comes last so it sits on the far right.
 */
@Composable
private fun UserBubble(
    reply: FeedbackReply,
    avatar: String,
) {
    Row(
        modifier =
            Modifier.fillMaxWidth()
                .padding(horizontal = MyukoTheme.paddings.huge, vertical = MyukoTheme.paddings.medium),
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large, Alignment.End),
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier.widthIn(max = BubbleMaxWidth),
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
        ) {
            // A blank sender name falls back to ACCOUNT_MINE_NAME.
            BubbleHeader(
                name = reply.senderName.ifBlank { ACCOUNT_MINE_NAME },
                time = reply.createdAt,
            )
            Box(
                modifier =
                    Modifier.background(
                        color = MyukoTheme.colorScheme.bgColorContainer,
                        shape = UserBubbleShape,
                    ).padding(MyukoTheme.paddings.large),
                contentAlignment = Alignment.TopStart,
            ) {
                // maxLines is Int.MAX_VALUE so long replies wrap in full instead of being cut off.
                // The width is bounded by BubbleMaxWidth on the column.
                SingleText(text = reply.content, maxLines = Int.MAX_VALUE, style = MyukoTheme.typography.bodyMedium)
            }
        }
        UserAvatar(avatar)
    }
}

/**
 * Same layout as UserBubble, but the content is a column holding the feedback type badge above the
 * text. The header always uses ACCOUNT_MINE_NAME because FeedbackMeta carries no sender name here.
 */
@Composable
private fun OriginFeedbackBubble(
    feedback: FeedbackMeta,
    avatar: String,
) {
    Row(
        modifier =
            Modifier.fillMaxWidth()
                .padding(horizontal = MyukoTheme.paddings.huge, vertical = MyukoTheme.paddings.medium),
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large, Alignment.End),
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            modifier = Modifier.widthIn(max = BubbleMaxWidth),
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
        ) {
            BubbleHeader(name = ACCOUNT_MINE_NAME, time = feedback.createdAt)
            Column(
                modifier =
                    Modifier.background(
                        color = MyukoTheme.colorScheme.bgColorContainer,
                        shape = UserBubbleShape,
                    )
                        .padding(MyukoTheme.paddings.large),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
            ) {
                FeedbackTypeBadge(typeName = feedback.typeName)
                SingleText(text = feedback.content, maxLines = Int.MAX_VALUE, style = MyukoTheme.typography.bodyMedium)
            }
        }
        UserAvatar(avatar)
    }
}

/**
 * Mirror of UserBubble. The avatar is emitted first and the default start arrangement keeps
 * everything at the left edge.
 */
@Composable
private fun OfficialBubble(reply: FeedbackReply) {
    Row(
        modifier =
            Modifier.fillMaxWidth()
                .padding(horizontal = MyukoTheme.paddings.huge, vertical = MyukoTheme.paddings.medium),
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
        verticalAlignment = Alignment.Top,
    ) {
        OfficialAvatar()
        Column(
            modifier = Modifier.widthIn(max = BubbleMaxWidth),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.medium),
        ) {
            // A blank sender name falls back to OFFICIAL_NAME.
            BubbleHeader(
                name = reply.senderName.ifBlank { OFFICIAL_NAME },
                time = reply.createdAt,
            )
            Box(
                modifier =
                    Modifier.background(
                        color = MyukoTheme.colorScheme.bgColorContainer,
                        shape = OfficialBubbleShape,
                    ).padding(MyukoTheme.paddings.large),
                contentAlignment = Alignment.TopStart,
            ) {
                SingleText(text = reply.content, maxLines = Int.MAX_VALUE, style = MyukoTheme.typography.bodyMedium)
            }
        }
    }
}

/**
 * The early return on a blank typeName emits nothing, so the bubble shows no empty chip.
 */
@Composable
private fun FeedbackTypeBadge(typeName: String) {
    if (typeName.isBlank()) return
    Box(
        modifier =
            Modifier.background(
                color = MyukoTheme.colorScheme.brandColorContainer,
                shape = RoundedCornerShape(4.dp),
            )
                .padding(horizontal = MyukoTheme.paddings.medium, vertical = MyukoTheme.paddings.extraSmall),
        contentAlignment = Alignment.TopStart,
    ) {
        SingleText(
            text = typeName,
            color = MyukoTheme.colorScheme.textAndIconColorBrand,
            fontWeight = FontWeight.Medium,
            style = MyukoTheme.typography.labelLarge,
        )
    }
}

/**
 * The 40dp circle is drawn before the inner padding is applied, so the icon's fillMaxSize fills
 * only the padded area inside the circle.
 */
@Composable
private fun OfficialAvatar() {
    Box(
        modifier =
            Modifier.size(40.dp)
                .background(
                    color = MyukoTheme.colorScheme.brandColor,
                    shape = CircleShape,
                )
                .padding(MyukoTheme.paddings.medium),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            AppIcons.tv2,
            contentDescription = OFFICIAL_NAME,
            modifier = Modifier.fillMaxSize(),
            tint = MyukoTheme.colorScheme.textAndIconColorAnti,
        )
    }
}

/**
 * Builds a single line: the name, HEADER_SEPARATOR, then the formatted time from epoch
 * milliseconds.
 */
@Composable
private fun BubbleHeader(
    name: String,
    time: Long,
) {
    SingleText(
        text = name + HEADER_SEPARATOR + time.toFeedbackDateTimeText(),
        color = MyukoTheme.colorScheme.textAndIconColorAverage,
        style = MyukoTheme.typography.labelLarge,
    )
}

@Composable
private fun InputBar(
    inputState: TextFieldState,
    isSending: Boolean,
    onSend: () -> Unit,
) {
    // derivedStateOf re-reads the text snapshot and only signals a change when the boolean flips,
    // not on every keystroke. isSending is a plain parameter, not snapshot state, so it is a
    // remember key and a new flag value rebuilds the derived state.
    val canSend by remember(inputState, isSending) {
        derivedStateOf { inputState.text.isNotBlank() && !isSending }
    }
    // The background is applied before the inset padding, so it extends under the navigation bar
    // and the keyboard area, while the field and button are pushed above them.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .shadow(elevation = 2.dp, clip = false)
                .background(MyukoTheme.colorScheme.bgColorPage)
                .navigationBarsPadding()
                .imePadding()
                .padding(horizontal = MyukoTheme.paddings.huge, vertical = MyukoTheme.paddings.medium),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(MyukoTheme.paddings.large),
    ) {
        // The IME Send action is gated by canSend just like the button. Pressing Send on a blank
        // field or during a send does nothing.
        InputTextField(
            state = inputState,
            modifier = Modifier.weight(1f),
            placeholder = PLACEHOLDER_INPUT,
            lineLimits = TextFieldLineLimits.SingleLine,
            keyboardOptions =
                KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Send,
                ),
            keyboardActionHandler = { if (canSend) onSend() },
        )
        // The button is disabled whenever canSend is false, and its label switches to
        // SENDING_LABEL while a send is running.
        SmallButton(
            enabled = canSend,
            contentPadding =
                PaddingValues(
                    horizontal = MyukoTheme.paddings.huge,
                    vertical = MyukoTheme.paddings.small,
                ),
            onClick = onSend,
        ) {
            SingleText(
                text = if (isSending) SENDING_LABEL else SEND_LABEL,
                color = MyukoTheme.colorScheme.textAndIconColorAnti,
                fontWeight = FontWeight.Medium,
                style = MyukoTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Converts epoch milliseconds to local time in the device's current zone. The year is included
 * only when it differs from the current local year. Month and day are not padded, while hour and
 * minute are padded to two digits, so hour 9 and minute 5 render as "09:05" after the month and
 * day text.
 */
private fun Long.toFeedbackDateTimeText(): String {
    val zone = TimeZone.currentSystemDefault()
    val instant = Instant.fromEpochMilliseconds(this)
    val dateTime = instant.toLocalDateTime(zone)
    // "Now" is read in the same zone as the timestamp, so the year check compares local years, not
    // UTC years.
    val now = Clock.System.now().toLocalDateTime(zone)
    val hour = dateTime.hour.toString().padStart(2, '0')
    val minute = dateTime.minute.toString().padStart(2, '0')
    // Both branches build the same month, day and time tail. The else branch only prefixes the
    // year and YEAR_SUFFIX.
    return if (dateTime.year == now.year) {
        buildString {
            append(dateTime.monthNumber)
            append(MONTH_SYMBOL)
            append(dateTime.dayOfMonth)
            append(DAY_SYMBOL)
            append(' ')
            append(hour)
            append(TIME_SEPARATOR)
            append(minute)
        }
    } else {
        buildString {
            append(dateTime.year)
            append(YEAR_SUFFIX)
            append(dateTime.monthNumber)
            append(MONTH_SYMBOL)
            append(dateTime.dayOfMonth)
            append(DAY_SYMBOL)
            append(' ')
            append(hour)
            append(TIME_SEPARATOR)
            append(minute)
        }
    }
}

/**
 * Each bubble has one square corner at the top on the avatar's side: top-end for the user,
 * top-start for the official account.
 */
private val UserBubbleShape = RoundedCornerShape(topStart = 8.dp, topEnd = 0.dp, bottomEnd = 8.dp, bottomStart = 8.dp)
private val OfficialBubbleShape = RoundedCornerShape(topStart = 0.dp, topEnd = 8.dp, bottomEnd = 8.dp, bottomStart = 8.dp)
/**
 * Caps the header-and-bubble column so long text wraps before reaching the opposite screen edge.
 */
private val BubbleMaxWidth = 280.dp

/**
 * Fixed sample data. Because of lazy, createdAt is computed once on first access, three hours
 * before that moment, and does not move afterwards.
 */
internal val sampleOrigin: FeedbackMeta by lazy {
    FeedbackMeta(
        id = "900001",
        type = 1,
        typeName = "求片需求",
        content = "希望能上架《流浪地球2》，身边很多朋友都想看，什么时候能有片源？",
        status = FeedbackStatus.Processing,
        createdAt = Clock.System.now().toEpochMilliseconds() - 3.hours.inWholeMilliseconds,
    )
}

/**
 * Arguments are positional, matching the FeedbackReply constructor order. Every timestamp is an
 * offset from one now read on first access: two hours, one hour and thirty minutes earlier.
 */
internal val sampleReplies: List<FeedbackReply> by lazy {
    val now = Clock.System.now().toEpochMilliseconds()
    listOf(
        FeedbackReply(
            "950001",
            FeedbackSenderType.Admin,
            OFFICIAL_NAME,
            "",
            1,
            "您好，已收到您的求片需求，我们正在积极寻找资源，预计 3 个工作日内上架。",
            emptyList(),
            now - 2.hours.inWholeMilliseconds,
        ),
        FeedbackReply(
            "950002",
            FeedbackSenderType.User,
            "",
            "",
            1,
            "好的，谢谢！期待",
            emptyList(),
            now - 1.hours.inWholeMilliseconds,
        ),
        FeedbackReply(
            "950003",
            FeedbackSenderType.Admin,
            "",
            "",
            1,
            "《流浪地球2》已上架，感谢您的反馈！祝观影愉快～",
            emptyList(),
            now - 30.minutes.inWholeMilliseconds,
        ),
    )
}
