/*
 * Matches when the context's return type equals the value the type function derives from its
 * owner's simple type. The description reads "must return <name>".
 */
package unnamed

abstract class ReturnValueMatcher(
    name: String,
    @JvmField val type: Function1<SimpleType, Any?>
) : ResultMatcher {
    override val description: String = "must return $name"

    override fun describe(ou: MatchContext): String {
        return DescriptionFormatter.format(this, ou)
    }

    override fun matches(ou: MatchContext): Boolean {
        val returnType = ou.returnType
        val simpleType = TypeResolver.ownerOf(ou).simpleType()
        return returnType == type.invoke(simpleType)
    }
}
