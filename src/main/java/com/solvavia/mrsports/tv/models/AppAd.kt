package com.solvavia.mrsports.tv.models

// The ad for one place in the app ("middle": between the categories and the next screen).
data class AppAd(val location: String?, val unit_id: String?)
