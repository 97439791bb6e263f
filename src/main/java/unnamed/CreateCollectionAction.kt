package unnamed

/** The user tapped the "create list" row of the collections tab. */
class CreateCollectionAction : ItemAction
