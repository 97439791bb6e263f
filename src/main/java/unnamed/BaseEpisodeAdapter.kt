package unnamed

/**
 * The rows of a podcast's episode list: each episode's title over its release date (when the
 * server gave one).
 */
class BaseEpisodeAdapter(viewModel: ModuleRowsViewModel) : ModuleRowsAdapter(viewModel) {

    override fun rowText(row: ModuleRowsViewModel.Row): CharSequence {
        val released = (row.item?.get("released_at") as? String)?.take(10)
        return if (row.isHeading || released.isNullOrEmpty()) row.text else "${row.text}\n$released"
    }
}
