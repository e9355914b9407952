/*
 * Wraps receipt PDF data that Gson reads from the pdf_data64 JSON key.
 */
package com.calrolin.quizpatente.models.bills

import com.google.gson.annotations.SerializedName

data class Receipt(@SerializedName("pdf_data64")
                   val pdfData64: String
)
