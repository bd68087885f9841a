/*
 * Converts a DataModel to and from a JSON object with Moshi, mapping eleven snake_case keys to the
 * constructor parameters of the same names. Moshi resolves the adapters for the nested lists of
 * ads, configurations, categories, events and news once, at construction. One string adapter
 * serves all five text fields. Reading fills local variables key by key and builds the model at
 * the end, and writing sends every key in a fixed order.
 */
package com.solvavia.mrsports.tv.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class DataModelJsonAdapter public constructor(
  moshi: Moshi
) : JsonAdapter<DataModel>() {
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("DataModel").append(')') }

  /**
   * The position of each name here is the index that selectName returns, so the when branches in
   * fromJson depend on this exact order; inserting a key in the middle would shift every later
   * branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("app_ads", "application_configurations", "build_no", "categories", "events", "news", "live", "name", "others", "app_version", "url")

  private val nullableListOfAppAdAdapter: JsonAdapter<List<AppAd>?> = moshi.adapter(Types.newParameterizedType(List::class.java, AppAd::class.java), emptySet(), "app_ads")

  private val nullableListOfApplicationConfigurationAdapter:
      JsonAdapter<List<ApplicationConfiguration>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApplicationConfiguration::class.java), emptySet(), "application_configurations")

  /**
   * Requested under the build_no label but also reused for name, others, app_version and url,
   * since all five are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "build_no")

  private val nullableListOfCategoryAdapter: JsonAdapter<List<Category>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Category::class.java), emptySet(),
      "categories")

  private val nullableListOfEventAdapter: JsonAdapter<List<Event>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Event::class.java), emptySet(),
      "events")

  private val nullableListOfNewsAdapter: JsonAdapter<List<News>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, News::class.java), emptySet(),
      "news")

  /**
   * The boxed Boolean type lets live hold null, matching the nullable field.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "live")

  /**
   * Each field starts null and stays null if its key never appears, and a repeated key keeps its
   * last value. For {"name":"X","foo":1,"live":true}, selectName gives 7, then -1, then 6, so the
   * model has name X, live true and nine null fields.
   */
  public override fun fromJson(reader: JsonReader): DataModel {
    var app_ads: List<AppAd>? = null
    var application_configurations: List<ApplicationConfiguration>? = null
    var build_no: String? = null
    var categories: List<Category>? = null
    var events: List<Event>? = null
    var news: List<News>? = null
    var live: Boolean? = null
    var name: String? = null
    var others: String? = null
    var app_version: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> app_ads = nullableListOfAppAdAdapter.fromJson(reader)
        1 -> application_configurations =
            nullableListOfApplicationConfigurationAdapter.fromJson(reader)

        2 -> build_no = nullableStringAdapter.fromJson(reader)
        3 -> categories = nullableListOfCategoryAdapter.fromJson(reader)
        4 -> events = nullableListOfEventAdapter.fromJson(reader)
        5 -> news = nullableListOfNewsAdapter.fromJson(reader)
        6 -> live = nullableBooleanAdapter.fromJson(reader)
        7 -> name = nullableStringAdapter.fromJson(reader)
        8 -> others = nullableStringAdapter.fromJson(reader)
        9 -> app_version = nullableStringAdapter.fromJson(reader)
        10 -> url = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName consumes the unknown key and skipValue consumes its whole value, nested
          // arrays or objects included, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DataModel(
        app_ads = app_ads,
        application_configurations = application_configurations,
        build_no = build_no,
        categories = categories,
        events = events,
        news = news,
        live = live,
        name = name,
        others = others,
        app_version = app_version,
        url = url
    )
  }

  /**
   * A null model is rejected rather than written as JSON null. Keys follow the options order, and
   * null fields are still handed to their adapters.
   */
  public override fun toJson(writer: JsonWriter, value: DataModel?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("app_ads")
    nullableListOfAppAdAdapter.toJson(writer, value.app_ads)
    writer.name("application_configurations")
    nullableListOfApplicationConfigurationAdapter.toJson(writer, value.application_configurations)
    writer.name("build_no")
    nullableStringAdapter.toJson(writer, value.build_no)
    writer.name("categories")
    nullableListOfCategoryAdapter.toJson(writer, value.categories)
    writer.name("events")
    nullableListOfEventAdapter.toJson(writer, value.events)
    writer.name("news")
    nullableListOfNewsAdapter.toJson(writer, value.news)
    writer.name("live")
    nullableBooleanAdapter.toJson(writer, value.live)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("others")
    nullableStringAdapter.toJson(writer, value.others)
    writer.name("app_version")
    nullableStringAdapter.toJson(writer, value.app_version)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
