package usecases

import unnamed.Analytics
import javax.inject.Inject

/** Records that the user turned down following a document's title. */
class CaseToRefuseToFollowItem @Inject constructor() {

    sealed class Input {
        data class Item(val docId: Int) : Input()
    }

    suspend operator fun invoke(input: Input) {
        when (input) {
            is Input.Item -> Analytics.track("FOLLOW_REFUSED", mapOf("doc_id" to input.docId))
        }
    }
}
