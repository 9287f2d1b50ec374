/*
 * Pairs a value with whether it came from cache, which is false by default.
 */
package com.zenvitro.app.domain.model

data class DataResult<T>(
    val value: T,
    val isFromCache: Boolean = false,
)
