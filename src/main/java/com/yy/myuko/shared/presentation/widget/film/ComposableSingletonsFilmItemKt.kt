package com.yy.myuko.shared.presentation.widget.film
