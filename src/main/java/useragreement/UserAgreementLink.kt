/*
 * Holds one clickable phrase of the agreement text and its URL.
 */
package useragreement

internal data class UserAgreementLink(
    val linkText: String,
    val url: String
)
