/*
 * One entry of DataModel.categories; both fields are nullable because either key may be missing.
 */
package com.solvavia.mrsports.tv.models

data class Category(val name: String?, val live: Boolean?)
