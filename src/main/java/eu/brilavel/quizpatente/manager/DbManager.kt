package eu.brilavel.quizpatente.manager

//#################################
// COSTANTI - PATENTI
//#################################
const val DB_COURSE__AB = "AB"
/**
 * Any new course constant must also be added to DbCourse's StringDef, or lint flags its use.
 */
const val DB_COURSE__AM = "AM"
const val DB_COURSE__CQC = "CQC"
const val DB_COURSE__REVISIONI = "REVISIONI"
/**
 * Revision codes are the base code plus "R", e.g. "AB" becomes "ABR" and "CQCP" becomes "CQCPR".
 */
const val DB_COURSE__REVISIONI__AB = "ABR"
const val DB_COURSE__REVISIONI__AM = "AMR"
const val DB_COURSE__REVISIONI__DDE = "DDER"
const val DB_COURSE__REVISIONI__CCE = "CCER"
const val DB_COURSE__REVISIONI__CQCP = "CQCPR"
const val DB_COURSE__REVISIONI__CQCM = "CQCMR"
const val DB_COURSE__SUP = "SUP"
const val DB_COURSE__REVISIONI__C1NOPRO = "C1NOPROR"

//#################################
// COSTANTI - PATENTI SPECIALI
//#################################
const val DB_COURSEDETAIL_SUP_C1NOPRO = "C1NOPRO"
const val DB_COURSEDETAIL_SUP_CEXT = "CEXT"
const val DB_COURSEDETAIL_SUP_D1EXT = "D1EXT"
const val DB_COURSEDETAIL_SUP_CCE = "CCE"
const val DB_COURSEDETAIL_SUP_DDE = "DDE"
const val DB_COURSEDETAIL_SUP_C1C1E = "C1C1E"
const val DB_COURSEDETAIL_SUP_D1D1E = "D1D1E"
const val DB_COURSEDETAIL_CQC_PERSONE = "CQCP"
const val DB_COURSEDETAIL_CQC_COM_PERSONE = "CQCCP"
const val DB_COURSEDETAIL_CQC_MERCI = "CQCM"
const val DB_COURSEDETAIL_CQC_COM_MERCI = "CQCCM"
const val DB_COURSEDETAIL_CQC_COMUNI = "CQCC"

//#################################
// COSTANTI - LINGUE
//#################################
const val DB_LANGUAGE__IT = "IT"
/**
 * A new language must also be listed in DbLanguage's StringDef.
 */
const val DB_LANGUAGE__FR = "FR"
const val DB_LANGUAGE__DE = "DE"
