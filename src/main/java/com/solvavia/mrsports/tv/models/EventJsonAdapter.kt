/*
 * Converts an Event to and from a JSON object with Moshi, mapping eight keys such as channels,
 * live and priority to the constructor parameters of the same names. The channel list goes through
 * a list adapter that Moshi resolves once, at construction, and a single string adapter serves all
 * five text fields. Reading gathers values in locals and builds the Event at the end, and writing
 * sends every key in a fixed order.
 */
package com.solvavia.mrsports.tv.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class EventJsonAdapter public constructor(
  moshi: Moshi
) : JsonAdapter<Event>() {
  /**
   * 27 is exactly the length of the resulting text GeneratedJsonAdapter(Event), so the builder
   * never needs to grow.
   */
  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Event").append(')') }

  /**
   * The index order here must match the when branches in fromJson: priority is 5 and goes to
   * nullableIntAdapter, and status is 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("channels", "event_image_url", "image_url", "live", "name", "priority", "status", "web_image_url")

  private val nullableListOfChannelAdapter: JsonAdapter<List<Channel>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Channel::class.java), emptySet(),
      "channels")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "event_image_url")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "live")

  /**
   * The boxed Int type lets priority stay null when its key is missing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "priority")

  /**
   * Keys may arrive in any order, unknown ones are skipped, and a repeated key keeps its last
   * value. For {"priority":3,"extra":[1],"status":"on"}, selectName yields 5, -1 and 6, giving
   * priority 3, status on and six null fields.
   */
  public override fun fromJson(reader: JsonReader): Event {
    var channels: List<Channel>? = null
    var event_image_url: String? = null
    var image_url: String? = null
    var live: Boolean? = null
    var name: String? = null
    var priority: Int? = null
    var status: String? = null
    var web_image_url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> channels = nullableListOfChannelAdapter.fromJson(reader)
        1 -> event_image_url = nullableStringAdapter.fromJson(reader)
        2 -> image_url = nullableStringAdapter.fromJson(reader)
        3 -> live = nullableBooleanAdapter.fromJson(reader)
        4 -> name = nullableStringAdapter.fromJson(reader)
        5 -> priority = nullableIntAdapter.fromJson(reader)
        6 -> status = nullableStringAdapter.fromJson(reader)
        7 -> web_image_url = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Event(
        channels = channels,
        event_image_url = event_image_url,
        image_url = image_url,
        live = live,
        name = name,
        priority = priority,
        status = status,
        web_image_url = web_image_url
    )
  }

  /**
   * Throws for a null Event instead of writing JSON null. After that, each of the eight keys is
   * passed to the writer with its value, null or not, in the options order.
   */
  public override fun toJson(writer: JsonWriter, value: Event?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("channels")
    nullableListOfChannelAdapter.toJson(writer, value.channels)
    writer.name("event_image_url")
    nullableStringAdapter.toJson(writer, value.event_image_url)
    writer.name("image_url")
    nullableStringAdapter.toJson(writer, value.image_url)
    writer.name("live")
    nullableBooleanAdapter.toJson(writer, value.live)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("priority")
    nullableIntAdapter.toJson(writer, value.priority)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("web_image_url")
    nullableStringAdapter.toJson(writer, value.web_image_url)
    writer.endObject()
  }
}
