/*
 * Mutable text range from startp to endP with optional bold, color, underline and image.
 */
package com.dratevex.ielts.ui.practice.entity

data class FillPosition(
    //开始位置
    var startp: Int,
    //结束位置
    var endP: Int,
    //是否是加粗
    var bold:Boolean = false,
    //颜色
    var color:Int = 0,
    var under:Boolean = false,
    var image:Int? = null,
    var botton: Float? = null
)
