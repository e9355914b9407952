/*
 * Source-only IntDef limiting an Int to the six SCHOOL_ITEM_TYPE_ row codes of the school list.
 */
package eu.brilavel.quizpatente.fragment.bnv

import androidx.annotation.IntDef

@Retention(AnnotationRetention.SOURCE)
@IntDef(SCHOOL_ITEM_TYPE_ERROR, SCHOOL_ITEM_TYPE_LOADING, SCHOOL_ITEM_TYPE_SCHOOL_PERSON, SCHOOL_ITEM_TYPE_SCHOOL_HEADER, SCHOOL_ITEM_TYPE_SCHOOL_HEADER_NOSCHOOL, SCHOOL_ITEM_TYPE_SCHOOL_EVENT)
annotation class SchoolPreviewItemType
