/*
 * Holds a mock exam's title, nullable front-end config and list of part specifications, and
 * defines the SPEAKINGP2 constant.
 */
package com.dratevex.ielts.ui.mock.entity

const val SPEAKINGP2 = "speakingP2"

/**
 * Mock信息
 */
data class MockExamInfo(
    val display_title: String,
    val front_end_config: FrontEndConfig?,
    val mock_exam_specification: List<MockExamSpecification>
)
