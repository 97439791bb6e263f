/*
 * Renders a full-screen Compose list of the A/B tests from AbTests under an "Experiments" title,
 * one row per test with its name and variant. A Done button finishes the activity passed in.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvirel.app.abtests.AbTests

/**
 * The experimentation dev screen: every A/B test the app runs (AbTests) with the variant it is in
 * on this device; "Done" closes [activity].
 */
@Composable
fun ExperimentationDevScreen(activity: ComponentActivity) {
    MaterialTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            // systemBarsPadding keeps the rows clear of the status and navigation bars before the
            // 16dp inner padding is applied.
            Column(modifier = Modifier.systemBarsPadding().padding(16.dp)) {
                Text("Experiments", style = MaterialTheme.typography.titleLarge)
                // One row per entry of getAll, in its order; an empty result leaves just the title
                // and the Done button.
                AbTests.getAll().forEach { test ->
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        // SpaceBetween puts the test name at the start of the full-width row and
                        // the variant at its end.
                        Text(test.testName)
                        Text(test.variant)
                    }
                }
                TextButton(onClick = { activity.finish() }) { Text("Done") }
            }
        }
    }
}
