package com.tellerel.core.pager.weal.community.viewmodel

/** One complaint type; status 1 is the chosen one. */
class ComplaintType(var status: Int, val name: String)
