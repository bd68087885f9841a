/*
 * Has no fields, so each application_configurations entry in DataModel carries no data.
 */
package com.solvavia.mrsports.tv.models

class ApplicationConfiguration
