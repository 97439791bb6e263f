package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Loads whether the title of [docId] is followed into the state of the icon holder [holderId].
 * [holderGiven] tells whether the icon named its holder (rows of a list) or shares the default one.
 */
class FollowStateLoadTask(
    private val viewModel: FollowViewModel,
    private val docId: Int,
    private val holderGiven: Boolean,
    private val holderId: Int,
    completion: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val followed = viewModel.isFollowed(docId)
        LogHelper.debug("FollowIcon", "doc $docId followed: $followed (holder $holderId${if (holderGiven) "" else ", default"})")
        viewModel.followStates[holderId]?.value = followed
    }
}
