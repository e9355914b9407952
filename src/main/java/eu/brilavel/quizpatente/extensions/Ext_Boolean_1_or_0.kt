package eu.brilavel.quizpatente.extensions

/**
 * Extension on {@link Int} to convert it in a {@link Boolean}.
 *
 * @return a boolean based on [this]:
 *  - true  if [this] == 1
 *  - false otherwise
 * */
inline val Int?.asBool : Boolean; get() = this?.run { return this == 1 } ?: false

/**
 * Extension on {@link Int} to convert it in a strictly {@link Boolean}.
 *
 * @return a strictly boolean based on [this]:
 *  - true  if [this] == 1
 *  - false if [this] == 0
 *  - null  otherwise
 * */
inline val Int.asBoolStrict : Boolean?; get() = when(this){1 -> true; 0 -> false; else -> null}

/**
 * Extension on {@link Boolean} to convert it in a {@link Int}.
 *
 * @return a 0-1 based on [this]:
 *  - 1  if [this] == true
 *  - 0  if [this] == false
 * */
val Boolean.as1or0 : Int; get() = if (this) 1 else 0
