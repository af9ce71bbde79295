package model

/**
 * The account flow named by InitiateEnelClientAccountResponse.accountFlow: a household client
 * (CASNIC) goes on to personal account creation, a business unit client to business creation.
 */
enum class AccountFlow(val value: String) {
    CASNIC("CASNIC"),
    BUSINESS_UNIT("BUSINESS_UNIT");

    companion object {
        /**
         * Null when the server sends a flow this app does not know.
         */
        @JvmStatic
        fun fromValue(value: String?): AccountFlow? =
            values().firstOrNull { it.value.equals(value?.trim(), ignoreCase = true) }
    }
}
