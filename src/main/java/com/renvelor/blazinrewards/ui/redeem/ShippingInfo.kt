/*
 * Collects the shipping form's fields, each a ValidationObject pairing its text with a validation
 * type and error message. The redeem UI writes into each object's value. validationList drives the
 * all-fields check, and the two format methods join the stored values into name and address
 * strings.
 */
package com.renvelor.blazinrewards.ui.redeem

import com.renvelor.blazinrewards.util.validation.TextValidationUtility

class ShippingInfo {
    // Fields state
    enum class ShippingField {
        FIRST_NAME,
        LAST_NAME,
        ADDRESS_1,
        ADDRESS_2,
        CITY,
        ZIP,
        STATE,
        STATE_ABBREVIATION
    }

    // Fields
    var firstNameObject = ValidationObject(ShippingField.FIRST_NAME, TextValidationUtility.ValidationType.NAME, errorMessage = "First name cannot contain special characters and cannot be empty.")
    var lastNameObject = ValidationObject(ShippingField.LAST_NAME, TextValidationUtility.ValidationType.NAME, errorMessage = "Last name cannot contain special characters and cannot be empty.")
    var addressLine1Object = ValidationObject(ShippingField.ADDRESS_1, TextValidationUtility.ValidationType.NOT_EMPTY, errorMessage = "Address Line 1 cannot be empty.")
    var addressLine2Object = ValidationObject(ShippingField.ADDRESS_2, TextValidationUtility.ValidationType.NONE, errorMessage = "Address Line 2 is invalid.")
    var zipObject = ValidationObject(ShippingField.ZIP, TextValidationUtility.ValidationType.ZIPCODE, errorMessage = "Zip code should contain 5 digits.")
    var stateObject = ValidationObject(ShippingField.STATE, TextValidationUtility.ValidationType.NOT_EMPTY, errorMessage = "State is invalid.")
    var stateAbbreviationObject = ValidationObject(ShippingField.STATE_ABBREVIATION, TextValidationUtility.ValidationType.NOT_EMPTY, errorMessage = "State is invalid.")
    var cityObject = ValidationObject(ShippingField.CITY, TextValidationUtility.ValidationType.NOT_EMPTY, errorMessage = "City cannot be empty.")

    // Helper
    var validationList = arrayListOf(
        firstNameObject,
        lastNameObject,
        addressLine1Object,
        addressLine2Object,
        zipObject,
        stateAbbreviationObject,
        cityObject
    )

    /**
     * True only when the list is non-empty and every listed value passes its type. stateObject is
     * not in validationList, so its value is not checked here. ADDRESS_2 uses NONE.
     */
    fun isAllShippingInfoValid(): Boolean {
        return validationList.isNotEmpty() && !validationList.any { !TextValidationUtility.isValid(it.value, it.validationType) }
    }

    fun formatAsShippingAddress(): String {
        return "${addressLine1Object.value} ${addressLine2Object.value}\n${cityObject.value}, ${stateAbbreviationObject.value} ${zipObject.value}"
    }

    fun formatAsShippingName(): String {
        // Joins first and last name with a single space.
        return "${firstNameObject.value} ${lastNameObject.value}"
    }
}
