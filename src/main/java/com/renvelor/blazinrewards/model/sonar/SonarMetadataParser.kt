/*
 * Pulls a JSON payload out of a template-data tag in the content and maps it with Gson to
 * SonarMetadata, once, from init. Every path ends in a non-null object: no match, a null parse
 * result or any thrown exception all give a default SonarMetadata. Changing content later does not
 * refresh metadataJson unless getMetadata is called again.
 */
package com.renvelor.blazinrewards.model.sonar

import com.google.gson.Gson

class SonarMetadataParser(sonarContent: String) {
    var metadataJson: SonarMetadata? = null
    var content = sonarContent

    init {
        metadataJson = getMetadata()
    }

    fun getMetadata(): SonarMetadata? {
        // The lazy group stops at the first quote that is directly followed by the closing tag,
        // and find takes only the first such tag.
        val pattern = "<template-data data-template-props='(.*?)'><\\/template-data>"
        val regex = pattern.toRegex()

        return try {
            val result = regex.find(content)
            val groupArray = result?.groupValues ?: emptyList()

            // A match yields two entries (whole match, then group 1); no match yields an empty
            // list.
            if(groupArray.size < 2) {
                // No data. Return default object
                SonarMetadata()
            } else {
                val metadataJsonDirty = groupArray[1]
                // Removes every backslash, so an escaped quote such as \" becomes a plain quote
                // before Gson parses it.
                val metadataJsonClean = metadataJsonDirty.replace("\\", "")

                // Build object
                val metadataJsonObject = Gson().fromJson(metadataJsonClean, SonarMetadata::class.java)?: SonarMetadata()
                metadataJsonObject
            }
        } catch(e: Exception) {
            // Failed to get metadata. Return default object
            SonarMetadata()
        }
    }
}
