/*
 * Describes an upload destination: bucket, path, region and type are always required, while the
 * hash, endpoint and part size may be null.
 */
package com.dratevex.ielts.ui.home.entity

data class Uploader(
    val bucket: String,
    val m: String,
    val path: String,
    val region: String,
    val type: String,
    val sum_hash: String?,
    val endpoint: String?,
    val part_size: Long?
)
