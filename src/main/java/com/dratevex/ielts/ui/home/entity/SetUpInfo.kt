/*
 * Top-level string constants for page, browser, blog, and hard or soft type values.
 */
package com.dratevex.ielts.ui.home.entity

const val VIP_PAGE = "VIP_PAGE"

const val BROWSER = "browser"

const val BLOG = "blog"

const val TYPE_HARD = "hard"

const val TYPE_SOFT = "soft"
