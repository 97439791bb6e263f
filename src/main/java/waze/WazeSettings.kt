package waze

/** How the Waze bar is shown once connected; AUTO shows it whenever Waze is connected. */
enum class WazeSettings {
    AUTO,
}
