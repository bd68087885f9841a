/*
 * Converts between JSON objects and Channel values with Moshi. fromJson walks the object's keys,
 * matches each one against the options table by position, and decodes its value with one of three
 * shared delegate adapters. Unknown keys are skipped. Once the object is read, it builds a
 * Channel, handling isSelected separately so the constructor default survives when the key is
 * absent. toJson writes all eleven keys in a fixed order through the same delegates.
 */
package com.solvavia.mrsports.tv.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChannelJsonAdapter(moshi: Moshi) : JsonAdapter<Channel>() {
    /**
     * The position of each name here is the index selectName returns and the when branches match
     * on, so adding or reordering a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channel_image_url", "channel_type", "image_url", "live", "name", "position",
        "date", "priority", "url", "web_image_url", "isSelected")
    /**
     * One adapter is shared by all seven string-valued keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "channel_image_url")
    /**
     * javaObjectType requests the boxed Boolean class so the adapter can carry a nullable value;
     * live and isSelected share it.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "live")
    /**
     * Shared by position and priority.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "position")
    /**
     * Keys missing from the JSON leave their locals null. If a key repeats, the last value wins
     * because each branch simply overwrites its local.
     */
    override fun fromJson(reader: JsonReader): Channel? {
        var channel_image_url: String? = null
        var channel_type: String? = null
        var image_url: String? = null
        var live: Boolean? = null
        var name: String? = null
        var position: Int? = null
        var date: String? = null
        var priority: Int? = null
        var url: String? = null
        var web_image_url: String? = null
        var isSelected: Boolean? = null
        // A missing key and an explicit JSON null both leave isSelected null, so this flag is the
        // only way to tell them apart.
        var isSelectedSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> channel_image_url = nullableStringAdapter.fromJson(reader)
                1 -> channel_type = nullableStringAdapter.fromJson(reader)
                2 -> image_url = nullableStringAdapter.fromJson(reader)
                3 -> live = nullableBooleanAdapter.fromJson(reader)
                4 -> name = nullableStringAdapter.fromJson(reader)
                5 -> position = nullableIntAdapter.fromJson(reader)
                6 -> date = nullableStringAdapter.fromJson(reader)
                7 -> priority = nullableIntAdapter.fromJson(reader)
                8 -> url = nullableStringAdapter.fromJson(reader)
                9 -> web_image_url = nullableStringAdapter.fromJson(reader)
                // An explicit null still sets the flag, so the decoded null replaces the default.
                10 -> {
                    isSelected = nullableBooleanAdapter.fromJson(reader)
                    isSelectedSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the whole value, including nested objects or arrays, so the loop
                    // resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Keep the constructor's default for isSelected unless the JSON provided one
        val result = Channel(channel_image_url = channel_image_url, channel_type = channel_type, image_url = image_url, live = live, name = name, position = position, date = date, priority = priority, url = url, web_image_url = web_image_url).let { it.copy(isSelected = if (isSelectedSet) isSelected else it.isSelected) }

        // For example, {"name":"A"} yields the constructor's default isSelected, while
        // {"name":"A","isSelected":null} yields isSelected null.
        return result
    }

    override fun toJson(writer: JsonWriter, value: Channel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each call writes a name for all eleven properties, in the same order as options, even
        // when the property is null.
        writer.beginObject()
        writer.name("channel_image_url")
        nullableStringAdapter.toJson(writer, value.channel_image_url)
        writer.name("channel_type")
        nullableStringAdapter.toJson(writer, value.channel_type)
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value.image_url)
        writer.name("live")
        nullableBooleanAdapter.toJson(writer, value.live)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("position")
        nullableIntAdapter.toJson(writer, value.position)
        writer.name("date")
        nullableStringAdapter.toJson(writer, value.date)
        writer.name("priority")
        nullableIntAdapter.toJson(writer, value.priority)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("web_image_url")
        nullableStringAdapter.toJson(writer, value.web_image_url)
        writer.name("isSelected")
        nullableBooleanAdapter.toJson(writer, value.isSelected)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type, which appears when the adapter is printed or
     * logged.
     */
    override fun toString() = "GeneratedJsonAdapter(Channel)"
}
