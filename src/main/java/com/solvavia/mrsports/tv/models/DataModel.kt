/*
 * The whole server answer that HomeViewModel parses; it reads only categories and events there.
 * Any list is null when its key is missing.
 */
package com.solvavia.mrsports.tv.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataModel(
    val app_ads: List<AppAd>?,
    val application_configurations: List<ApplicationConfiguration>?,
    val build_no: String?,
    val categories: List<Category>?,
    val events: List<Event>?,
    val news: List<News>?,
    val live: Boolean?,
    val name: String?,
    val others: String?,
    val app_version: String?,
    val url: String?
)
