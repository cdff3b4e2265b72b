/*
 * Builds the authentication screen as a tree of dynamic-layout component nodes and hosts it with
 * the view model's state and an event router. AuthScreen collects the view model's state, binds it
 * under the key "authState", registers the screen's components and renders the lazily built node
 * tree. User events come back through the EventRouter: navigation events are handled locally and
 * AuthAction values go on to the view model. AuthScaffold keeps the saved text field states for
 * both tabs and switches title and form on the current tab. Captcha requests and register
 * submissions first synchronize the email field against the selected suffix, then dispatch.
 */
package com.yy.myuko.shared.presentation.screen.auth

import androidx.compose.runtime.CompositionLocalProvider
import com.yy.myuko.feature.dynamiclayout.composition.LocalBindsValue
import com.yy.myuko.feature.dynamiclayout.composition.LocalEventRouter
import com.yy.myuko.feature.dynamiclayout.support.rememberBindsValue
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yy.myuko.core.ui.foundation.layout.MyukoWindowInsets
import com.yy.myuko.core.ui.foundation.theme.MyukoTheme
import com.yy.myuko.core.ui.foundation.viewmodel.stateCollectAsStateWithLifecycle
import com.yy.myuko.core.ui.foundation.widgets.toast.LocalToaster
import com.yy.myuko.core.ui.foundation.widgets.toast.showSucceedIfTrue
import com.yy.myuko.feature.dynamiclayout.composer.ComponentBuilder
import com.yy.myuko.feature.dynamiclayout.event.EventRouter
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import com.yy.myuko.feature.dynamiclayout.models.invoke
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import com.yy.myuko.shared.presentation.res.icon.AppIcons
import com.yy.myuko.shared.presentation.res.icon.AuthBackgroundIcon
import com.yy.myuko.shared.presentation.res.icon.Return
import com.yy.myuko.shared.presentation.screen.auth.component.AuthTitle
import com.yy.myuko.shared.presentation.screen.auth.component.LoginPage
import com.yy.myuko.shared.presentation.screen.auth.component.RegisterPage
import com.yy.myuko.shared.presentation.widget.dynamic.BackgroundBox
import com.yy.myuko.shared.presentation.widget.dynamic.gradientColorBackgroundBox

@Composable
fun AuthBackgroundIcon() {
    // The vector depends on this color, so remember is keyed on it and the ImageVector is rebuilt
    // only when the color changes, not on every recomposition.
    val backgroundColor = MyukoTheme.colorScheme.textAndIconColorBg
    Icon(
        imageVector = remember(backgroundColor) { AppIcons.AuthBackgroundIcon(backgroundColor) },
        contentDescription = "AuthBackgroundIcon",
        tint = MyukoTheme.colorScheme.bgColorPage
    )
}

/**
 * Lays out the auth page. The background slot fills the outer box, the icon slot sits at the top
 * end, and a column stacks the return icon, the title and the active tab's form inside the
 * system-bar insets. All seven text field states are created here rather than inside the tab
 * pages, so switching tabs keeps what was typed in either form. rememberSaveable carries them
 * across configuration changes. Title and form both follow state.currentTab.
 */
@Composable
fun AuthScaffold(
    backgroundBox: @Composable () -> Unit,
    icon: @Composable () -> Unit,
    loginSection: @Composable () -> Unit,
    registerSection: @Composable () -> Unit,
    state: AuthUiState,
    onUiEvent: (AuthUiEvent) -> Unit = {},
    onAction: (AuthAction) -> Unit = {}
) {
    val loginEmailState = rememberSaveable(saver = TextFieldState.Saver) { createLoginEmailState() }
    val loginPasswordState = rememberSaveable(saver = TextFieldState.Saver) { createLoginPasswordState() }
    val registerEmailState = rememberSaveable(saver = TextFieldState.Saver) { createRegisterEmailState() }
    val registerPasswordState = rememberSaveable(saver = TextFieldState.Saver) { createRegisterPasswordState() }
    val registerPasswordAgainState = rememberSaveable(saver = TextFieldState.Saver) { createRegisterConfirmState() }
    val registerCaptchaState = rememberSaveable(saver = TextFieldState.Saver) { createRegisterCodeState() }
    val registerInvitationState = rememberSaveable(saver = TextFieldState.Saver) { createRegisterExtraState() }
    // Recomputed from state on each recomposition. It is an empty string whenever the selected
    // index falls outside emailSuffixes.
    val registerEmailDomain = authScaffoldEmailDomain(state)

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        authScaffoldBackground(backgroundBox)
        // Insets are applied on this inner box, not the outer one, so the background draws edge to
        // edge under the system bars while the content stays clear of them.
        Box(
            modifier = Modifier
                .windowInsetsPadding(MyukoWindowInsets.systemBars)
                .padding(horizontal = MyukoTheme.paddings.huge)
        ) {
            // The icon is composed before the column, so the column is drawn on top wherever the
            // two overlap.
            authScaffoldIcon(icon)
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                authScaffoldReturnIcon(onUiEvent)
                Spacer(modifier = Modifier.height(MyukoTheme.paddings.massive))
                authScaffoldTitle(
                    state = state,
                    loginSection = loginSection,
                    registerSection = registerSection
                )
                Spacer(modifier = Modifier.height(MyukoTheme.paddings.giant))
                authScaffoldContent(
                    state = state,
                    loginEmailState = loginEmailState,
                    loginPasswordState = loginPasswordState,
                    registerEmailState = registerEmailState,
                    registerPasswordState = registerPasswordState,
                    registerPasswordAgainState = registerPasswordAgainState,
                    registerCaptchaState = registerCaptchaState,
                    registerInvitationState = registerInvitationState,
                    registerEmailDomain = registerEmailDomain,
                    onUiEvent = onUiEvent,
                    onAction = onAction
                )
            }
        }
    }
}

/**
 * Entry point that creates or reuses the AuthViewModel and wires up its state, side effects and
 * back handling. It then renders the shared auth component tree, supplying the state and the event
 * router through composition locals. initialTab only forces a tab when it is not Login.
 * onAuthSuccess runs when the view model emits NavigateToMain.
 */
@Composable
fun AuthScreen(
    initialTab: AuthTabUiState = AuthTabUiState.Login,
    onAuthSuccess: () -> Unit,
    onBack: () -> Unit = {},
    toForgetPassword: () -> Unit = {}
) {
    // viewModel scopes the instance to the current ViewModelStoreOwner. The factory lambda runs
    // only when no AuthViewModel exists there yet, and the same instance is reused across
    // recompositions.
    val viewModel = viewModel { AuthViewModel() }
    val authState = viewModel.stateCollectAsStateWithLifecycle()
    val toaster = LocalToaster.current
    // Remembered so the instance provided to the components is the same one the collector below
    // listens to. A new router on each recomposition would leave the collector on a router nothing
    // emits into.
    val eventRouter = remember { EventRouter() }

    // Keep a stable reference to current tab
    val currentTabState = rememberUpdatedState(authStateOf(authState).currentTab)
    // The LaunchedEffect(Unit) collector below starts once and would otherwise only ever see the
    // tab from the first composition. Reading through this State lets both it and the back handler
    // see the current tab at the moment they run.
    BackHandler { handleBackNavigation(viewModel, onBack, currentTabState) }
    LaunchedEffect(initialTab) {
        // Login needs no dispatch, so only another tab is pushed to the view model. Because the
        // effect is keyed on initialTab, it reruns and dispatches again if the caller passes a
        // different tab.
        if (initialTab != AuthTabUiState.Login) {
            viewModel.dispatchAction(AuthAction.SelectTab(initialTab))
        }
    }
    LaunchedEffect(viewModel) {
        // Collection lasts while the screen is composed and restarts only if a different view
        // model instance is returned.
        viewModel.sideEffects.collect { effect ->
            when (effect) {
                is AuthEffect.NavigateToMain -> onAuthSuccess()
                is AuthEffect.ShowMessage -> {
                    toaster.showSucceedIfTrue(effect.message, effect.succeed)
                }
            }
        }
    }
    LaunchedEffect(Unit) {
        // Each emission is a pair; the first element is ignored and only the second is matched.
        // NavigatePopBack takes the same path as the system back gesture, and
        // ForgetPasswordClicked leaves through the caller's callback. Any AuthAction is handed to
        // the view model unchanged, and values matching none of these branches are dropped.
        eventRouter.collectAll().collect { (_, component) ->
            when (component) {
                is AuthUiEvent.NavigatePopBack -> handleBackNavigation(
                    authViewModel = viewModel,
                    onBack = onBack,
                    currentTabState = currentTabState
                )
                is AuthUiEvent.ForgetPasswordClicked -> toForgetPassword()
                is AuthAction -> viewModel.dispatchAction(component)
            }
        }
    }

    // Provides the current state under the key "authState", plus the event router, to everything
    // composed inside, which includes the component tree below.
    CompositionLocalProvider(
        LocalBindsValue provides rememberBindsValue { infixSet("authState", authStateOf(authState)) },
        LocalEventRouter provides eventRouter,
    ) {
        // The lambda passes its receiver registry to registerAuthComponents, so the auth component
        // types are registered on it.
        AuthScreenComponentNode(registry = { registerAuthComponents(this) })
    }
}

/**
 * Each field gets its own empty TextFieldState. These factories run only when rememberSaveable has
 * nothing saved to restore.
 */
private fun createLoginEmailState(): TextFieldState = TextFieldState()

private fun createLoginPasswordState(): TextFieldState = TextFieldState()

private fun createRegisterEmailState(): TextFieldState = TextFieldState()

private fun createRegisterPasswordState(): TextFieldState = TextFieldState()

private fun createRegisterConfirmState(): TextFieldState = TextFieldState()

private fun createRegisterCodeState(): TextFieldState = TextFieldState()

private fun createRegisterExtraState(): TextFieldState = TextFieldState()

private fun authStateOf(state: State<AuthUiState>): AuthUiState = state.value

private fun currentTabOf(state: State<AuthTabUiState>): AuthTabUiState = state.value

/**
 * The helpers from here to submitLoginAction turn UI callbacks into events or actions, so the
 * layout code only passes the callbacks through.
 */
private fun popBackAction(onUiEvent: (AuthUiEvent) -> Unit) {
    onUiEvent(AuthUiEvent.NavigatePopBack)
}

private fun selectRegisterTab(onAction: (AuthAction) -> Unit) {
    onAction(AuthAction.SelectTab(AuthTabUiState.Register))
}

private fun selectLoginTab(onAction: (AuthAction) -> Unit) {
    onAction(AuthAction.SelectTab(AuthTabUiState.Login))
}

private fun forgetPasswordAction(onUiEvent: (AuthUiEvent) -> Unit) {
    onUiEvent(AuthUiEvent.ForgetPasswordClicked)
}

/**
 * Both fields are read at click time and converted to String. Nothing is trimmed or validated
 * here, so empty fields are submitted as empty strings.
 */
private fun submitLoginAction(
    onAction: (AuthAction) -> Unit,
    loginEmailState: TextFieldState,
    loginPasswordState: TextFieldState
) {
    onAction(
        AuthAction.SubmitLogin(
            account = loginEmailState.text.toString(),
            password = loginPasswordState.text.toString()
        )
    )
}

private fun changeEmailSuffixAction(
    index: Int,
    onAction: (AuthAction) -> Unit
) {
    onAction(AuthAction.ChangeEmailSuffixIndex(index))
}

/**
 * The email is captured before the field is synchronized, so the action carries the text as typed
 * even when synchronization then replaces the field with the bare prefix. The state passed in is
 * the one captured when the register page was last composed, so the suffix list and index come
 * from that snapshot.
 */
private fun sendCaptchaAction(
    registerEmailState: TextFieldState,
    state: AuthUiState,
    onAction: (AuthAction) -> Unit
) {
    val resolvedEmail = registerEmailState.text.toString()
    synchronizeRegisterEmailInput(
        state = registerEmailState,
        resolvedEmail = resolvedEmail,
        emailSuffixes = state.emailSuffixes,
        selectedSuffixIndex = state.registerEmailSuffixIndex
    )
    onAction(AuthAction.SendCaptcha(resolvedEmail))
}

/**
 * Handles the email the same way as sendCaptchaAction: the submitted email is the text from before
 * synchronization. The remaining fields are read as raw strings at submit time, so an untouched
 * invitation field is sent as an empty string.
 */
private fun submitRegisterAction(
    registerEmailState: TextFieldState,
    state: AuthUiState,
    onAction: (AuthAction) -> Unit,
    registerPasswordState: TextFieldState,
    registerPasswordAgainState: TextFieldState,
    registerCaptchaState: TextFieldState,
    registerInvitationState: TextFieldState
) {
    val resolvedEmail = registerEmailState.text.toString()
    synchronizeRegisterEmailInput(
        state = registerEmailState,
        resolvedEmail = resolvedEmail,
        emailSuffixes = state.emailSuffixes,
        selectedSuffixIndex = state.registerEmailSuffixIndex
    )
    onAction(
        AuthAction.SubmitRegister(
            email = resolvedEmail,
            password = registerPasswordState.text.toString(),
            confirmPassword = registerPasswordAgainState.text.toString(),
            captcha = registerCaptchaState.text.toString(),
            invitationCode = registerInvitationState.text.toString()
        )
    )
}

private fun authScaffoldEmailDomain(state: AuthUiState): String {
    // getOrNull returns null for a negative or too-large index, and orEmpty turns that into an
    // empty string. For example, with suffixes ["@a.com", "@b.com"], index 1 gives "@b.com", while
    // index 2 or -1 gives "".
    return state.emailSuffixes.getOrNull(state.registerEmailSuffixIndex).orEmpty()
}

@Composable
private fun authScaffoldBackground(backgroundBox: @Composable () -> Unit) {
    backgroundBox()
}

@Composable
private fun BoxScope.authScaffoldIcon(icon: @Composable () -> Unit) {
    // Written as a BoxScope extension so it can align to the top end of the enclosing box. The top
    // padding moves it down from the inset edge.
    Box(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(top = MyukoTheme.paddings.giant)
    ) {
        icon()
    }
}

@Composable
private fun authScaffoldReturnIcon(
    onUiEvent: (AuthUiEvent) -> Unit
) {
    Icon(
        modifier = Modifier
            .padding(vertical = MyukoTheme.paddings.huge)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { popBackAction(onUiEvent) }
            ),
        imageVector = AppIcons.Return,
        tint = MyukoTheme.colorScheme.textAndIconColorPrimary,
        contentDescription = null
    )
}

@Composable
private fun authScaffoldTitle(
    state: AuthUiState,
    loginSection: @Composable () -> Unit,
    registerSection: @Composable () -> Unit
) {
    when (state.currentTab) {
        AuthTabUiState.Login -> {
            // A non-null title config from the state takes precedence. The caller's slot is drawn
            // only when the config is null.
            state.loginTitleConfig?.let { config ->
                AuthTitle(config)
            } ?: loginSection()
        }

        AuthTabUiState.Register -> {
            state.registerTitleConfig?.let { config ->
                AuthTitle(config)
            } ?: registerSection()
        }
    }
}

@Composable
private fun authScaffoldContent(
    state: AuthUiState,
    loginEmailState: TextFieldState,
    loginPasswordState: TextFieldState,
    registerEmailState: TextFieldState,
    registerPasswordState: TextFieldState,
    registerPasswordAgainState: TextFieldState,
    registerCaptchaState: TextFieldState,
    registerInvitationState: TextFieldState,
    registerEmailDomain: String,
    onUiEvent: (AuthUiEvent) -> Unit,
    onAction: (AuthAction) -> Unit
) {
    // Only Login selects the login form; every other tab value, including Register, falls through
    // to the register form.
    when (state.currentTab) {
        AuthTabUiState.Login -> AuthScreenWidgets.LoginPage(
            account = loginEmailState,
            password = loginPasswordState,
            isLoading = state.isSubmitting,
            toRegister = { selectRegisterTab(onAction) },
            toForgetPassword = { forgetPasswordAction(onUiEvent) },
            onSubmit = {
                submitLoginAction(
                    onAction = onAction,
                    loginEmailState = loginEmailState,
                    loginPasswordState = loginPasswordState
                )
            }
        )

        else -> AuthScreenWidgets.RegisterPage(
            email = registerEmailState,
            captcha = registerCaptchaState,
            password = registerPasswordState,
            confirmPassword = registerPasswordAgainState,
            invitationCode = registerInvitationState,
            sendCodeUiState = state.sendCodeUiState,
            currentEmailSuffix = registerEmailDomain,
            emailSuffixes = state.emailSuffixes,
            passwordPolicy = state.passwordPolicy,
            isLoading = state.isSubmitting,
            onSuffixSelected = { index ->
                changeEmailSuffixAction(index = index, onAction = onAction)
            },
            onSendCode = {
                sendCaptchaAction(
                    registerEmailState = registerEmailState,
                    state = state,
                    onAction = onAction
                )
            },
            onLogin = { selectLoginTab(onAction) },
            onSubmit = {
                submitRegisterAction(
                    registerEmailState = registerEmailState,
                    state = state,
                    onAction = onAction,
                    registerPasswordState = registerPasswordState,
                    registerPasswordAgainState = registerPasswordAgainState,
                    registerCaptchaState = registerCaptchaState,
                    registerInvitationState = registerInvitationState
                )
            }
        )
    }
}

/**
 * Back first steps from Register to Login within the screen. From Login or any other tab it leaves
 * through onBack.
 */
private fun handleBackNavigation(
    authViewModel: AuthViewModel,
    onBack: () -> Unit,
    currentTabState: State<AuthTabUiState>
) {
    val currentTab = currentTabOf(currentTabState)

    if (currentTab == AuthTabUiState.Register) {
        authViewModel.dispatchAction(AuthAction.SelectTab(AuthTabUiState.Login))
    } else {
        onBack()
    }
}

/**
 * resolveRegisterEmail decides how the typed text relates to the suffix list. Only a Ready result
 * with an explicit suffix changes the field, replacing its whole content (0 to length) with
 * emailPrefix. Any other result, and a Ready result without an explicit suffix, leaves the field
 * as typed.
 */
private fun synchronizeRegisterEmailInput(
    state: TextFieldState,
    resolvedEmail: String,
    emailSuffixes: List<String>,
    selectedSuffixIndex: Int
) {
    when (val resolution = resolveRegisterEmail(
        resolvedEmail,
        emailSuffixes,
        selectedSuffixIndex
    )) {
        is RegisterEmailResolution.Ready -> {
            if (resolution.hasExplicitSuffix) {
                state.edit {
                    replace(0, length, resolution.emailPrefix)
                }
            }
        }
        else -> Unit
    }
}

/**
 * Builds the screen's node tree: a gradient background, the background icon, and two AuthTitle
 * nodes for the scaffold's login and register slots. Both titles share the main lines and differ
 * only in their subtitle segments, each mapped to a Boolean flag. mapOf keeps insertion order, so
 * segments stay in the listed order, and a repeated text key would keep only its last flag.
 */
private fun createAuthScreenComponentNode(): ComponentNode {
    val authBackgroundIconNode = ComponentBuilder.AuthBackgroundIcon()
    val backgroundBoxNode = with(ComponentBuilder) {
        ComponentTypes.gradientColorBackgroundBox()
    }
    val loginTitleNode = ComponentBuilder.AuthTitle(
        mainTitleLines = listOf(
            "登录注册，",
            "解锁你的专属影视世界"
        ),
        subTitleSegments = mapOf(
            "立即登录，轻松完成任务，" to false,
            "免费会员" to true,
            "马上到手～" to false
        ),
        showDecorIcon = true
    )
    return ComponentBuilder.AuthScaffold(
        backgroundBox = backgroundBoxNode,
        icon = authBackgroundIconNode,
        loginSection = loginTitleNode,
        registerSection = ComponentBuilder.AuthTitle(
            mainTitleLines = listOf(
                "登录注册，",
                "解锁你的专属影视世界"
            ),
            subTitleSegments = mapOf(
                "新用户注册，解锁" to false,
                "更多专属权益" to true,
                "，畅享海量好片～" to false
            ),
            showDecorIcon = true
        )
    )
}

/**
 * Built on first read and then shared by every AuthScreen composition. The lazy delegate's default
 * synchronized mode means concurrent first reads still produce a single tree.
 */
val AuthScreenComponentNode: ComponentNode by lazy { createAuthScreenComponentNode() }

/**
 * Registers the component types for the auth node tree on the given registry; AuthScreen passes
 * this in through its registry lambda.
 */
private fun registerAuthComponents(registry: ComponentRegistry) {
    registry.AuthScaffold()
    registry.AuthBackgroundIcon()
    registry.AuthTitle()
    registry.BackgroundBox()
}
