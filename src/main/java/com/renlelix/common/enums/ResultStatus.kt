package com.renlelix.common.enums

/**
 * Outcome of an API call or repository operation
 */
enum class ResultStatus {
    Success,
    Unknown,
    RequestException,
    NetworkException,
    GeneralException,
    NotFoudResult,
    FAILED,
}
