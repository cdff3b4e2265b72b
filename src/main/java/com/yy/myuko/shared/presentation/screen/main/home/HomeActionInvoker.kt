/*
 * Wraps the view model as a function value, so every HomeAction passed to it is forwarded to
 * dispatchAction.
 */
package com.yy.myuko.shared.presentation.screen.main.home

private class HomeActionInvoker(
    private val viewModel: HomeViewModel,
) : (HomeAction) -> Unit {
    override fun invoke(action: HomeAction) {
        viewModel.dispatchAction(action)
    }
}
