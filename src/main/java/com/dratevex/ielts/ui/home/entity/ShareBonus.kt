package com.dratevex.ielts.ui.home.entity

//类型
const val INVITE = "invite" //inviter - 邀请人，邀请其他用户

/**
 * Like INVITE, this is lower case, and the two role strings must match exactly.
 */
const val ACCEPT = "accept" //accepter - 领取人，被其他用户邀请
