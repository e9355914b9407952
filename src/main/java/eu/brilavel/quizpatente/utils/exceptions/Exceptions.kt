/*
 * Two plain Exception subclasses that carry only a message.
 */
package eu.brilavel.quizpatente.utils.exceptions

class MissingAssetException(message: String) : Exception(message)

class ResponseNotSuccessfullException(message: String) : Exception(message)
