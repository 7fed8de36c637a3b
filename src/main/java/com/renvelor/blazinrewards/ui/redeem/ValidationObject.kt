/*
 * Ties one shipping field to its validation type, its editable value (empty by default) and its
 * failure message.
 */
package com.renvelor.blazinrewards.ui.redeem

import com.renvelor.blazinrewards.util.validation.TextValidationUtility

data class ValidationObject(
    val shippingField: ShippingInfo.ShippingField,
    val validationType: TextValidationUtility.ValidationType,
    var value: String = "",
    val errorMessage: String = "",
)
