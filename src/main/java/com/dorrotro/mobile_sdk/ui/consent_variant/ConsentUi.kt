/*
 * Draws the consent prompt in Compose from ConsentPromptViewModel state. Two collected flows
 * choose between the notice and preferences screens and set each switch. Button taps call
 * view-model methods, which update those flows and so trigger a recompose. On the notice screen,
 * accept and reject set the picks and record them at once. On the preferences screen, picks are
 * recorded only when saved.
 */
package com.dorrotro.mobile_sdk.ui.consent_variant

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import unnamed.ConsentManager

/**
 * The consent prompt's content, for every layout: the notice with accept, reject and manage
 * buttons, or the preferences with a switch per category (essential cannot be turned off). Reads
 * the hosting fragment's ConsentPromptViewModel; links go to onOpenUrl.
 */
@Composable
fun ConsentUi(
    modifier: Modifier = Modifier,
    onOpenUrl: (ConsentManager, String?) -> Unit,
) {
    // The instance comes from the nearest ViewModelStoreOwner. The fragment that watches its
    // close, expand and collapse signals reads this same instance.
    val viewModel: ConsentPromptViewModel = viewModel()
    val manager = viewModel.consentManager
    // Each change to these flows recomposes the prompt, which swaps the screen or updates the
    // switches.
    val showingPreferences by viewModel.isShowingPreferences.collectAsState()
    val categories by viewModel.consentCategories.collectAsState()

    Column(
        modifier = modifier
            .background(Color.White)
            .verticalScroll(rememberScrollState())
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(viewModel.text("title", "Your privacy choices"), style = MaterialTheme.typography.titleLarge)
        if (!showingPreferences) {
            Text(viewModel.text("body", "We use cookies and similar technologies to run the app and, with your consent, for analytics, personalization and marketing."))
            // The policy link appears only when the manager has a URL.
            if (manager.policyUrl != null) {
                TextButton(onClick = { onOpenUrl(manager, manager.policyUrl) }) {
                    Text(viewModel.text("policy_link", "Privacy policy"))
                }
            }
            // The order matters because recordConsent stores whatever is picked at that moment.
            // The picks must therefore be set first; recording then notifies the listener and
            // raises the close signal.
            Button(onClick = { viewModel.acceptAllConsent(); viewModel.recordConsent() }, modifier = Modifier.fillMaxWidth()) {
                Text(viewModel.text("accept_all", "Accept all"))
            }
            // Rejecting leaves only the essential category picked before recording.
            OutlinedButton(onClick = { viewModel.rejectAll(); viewModel.recordConsent() }, modifier = Modifier.fillMaxWidth()) {
                Text(viewModel.text("reject_all", "Reject all"))
            }
            // Only switches screens and raises the expand signal; nothing is recorded yet.
            TextButton(onClick = { viewModel.showPreferences() }, modifier = Modifier.fillMaxWidth()) {
                Text(viewModel.text("manage", "Manage preferences"))
            }
        } else {
            // Essential always comes first, followed by the manager's other categories in order.
            // For example, ["analytics","essential","marketing"] is shown as essential, analytics,
            // marketing.
            for (category in listOf(ConsentManager.ESSENTIAL) + manager.categories.filter { it != ConsentManager.ESSENTIAL }) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // The label uses the text key "category.<name>" when one exists; otherwise
                    // "analytics" is shown as "Analytics".
                    Text(
                        viewModel.text("category.$category", category.replaceFirstChar { it.uppercase() }),
                        modifier = Modifier.weight(1f),
                    )
                    // The essential switch is disabled, and setCategoryConsent also ignores
                    // essential, so it stays picked.
                    Switch(
                        checked = category in categories,
                        enabled = category != ConsentManager.ESSENTIAL,
                        onCheckedChange = { viewModel.setCategoryConsent(category, it) },
                    )
                }
            }
            // Records exactly the set the switches currently show.
            Button(onClick = { viewModel.recordConsent() }, modifier = Modifier.fillMaxWidth()) {
                Text(viewModel.text("save", "Save preferences"))
            }
            // Returns to the notice without recording anything. Toggled picks stay in the view
            // model until reset or recorded.
            TextButton(onClick = { viewModel.hidePreferences() }, modifier = Modifier.fillMaxWidth()) {
                Text(viewModel.text("back", "Back"))
            }
        }
    }
}
