package com.yy.myuko.shared.presentation.screen.auth

/**
 * Receiver of the auth screen's page widgets ([component.LoginPage], [component.RegisterPage]),
 * so they are called as `AuthScreenWidgets.LoginPage(...)`.
 */
object AuthScreenWidgets
