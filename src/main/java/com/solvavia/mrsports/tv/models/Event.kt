/*
 * One event and its channels; when flattening, HomeViewModel treats a null channels list as empty.
 */
package com.solvavia.mrsports.tv.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Event(
    val channels: List<Channel>?,
    val event_image_url: String?,
    val image_url: String?,
    val live: Boolean?,
    val name: String?,
    val priority: Int?,
    val status: String?,
    val web_image_url: String?
)
