/*
 * One stream of an event. Every field is nullable, so a missing key parses as null, and isSelected
 * falls back to false. HomeViewModel keeps a channel only when live is true.
 */
package com.solvavia.mrsports.tv.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Channel(
    val channel_image_url: String?,
    val channel_type: String?,
    val image_url: String?,
    val live: Boolean?,
    val name: String?,
    val position: Int?,
    val date: String?,
    val priority: Int?,
    val url: String?,
    val web_image_url: String?,
    val isSelected: Boolean? = false
)
