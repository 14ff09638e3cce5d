package com.tellerel.core.pager.weal.community.viewmodel

/** The complaint form's fields, kept by ComplaintSuggestBinding. */
class ComplaintFormViewModel {
    var time: String? = null
    var gameName: String? = null
    var contactName: String? = null
    var contactQQ: String? = null
    var contactTel: String? = null
    var complaintType: String? = null
}
