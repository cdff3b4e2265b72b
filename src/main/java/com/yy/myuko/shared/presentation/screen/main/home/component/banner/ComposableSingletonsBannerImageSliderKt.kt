package com.yy.myuko.shared.presentation.screen.main.home.component.banner
