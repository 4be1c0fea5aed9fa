package encoding

/** An [Encoder] for objects (registered per exact class). */
interface ObjectEncoder : Encoder
