package online.dravanor.visa.id.app.presentation.features.documentchoice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import online.dravanor.visa.id.domain.models.DocumentType
import online.dravanor.visa.id.presentation.R
import ui.ThemedContent

/**
 * The renewal choice (graph id documentChoiceFragment): lists the documents it is handed (a
 * document and its alternative); a tap goes on to the country picker with the chosen one.
 */
class DocumentChoiceFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val documents = BundleCompat.getParcelableArray(requireArguments(), "documentTypes", DocumentType::class.java)
            .orEmpty().map { it as DocumentType }
        return ComposeView(requireContext()).apply {
            setContent {
                ThemedContent {
                    Column(Modifier.fillMaxSize().padding(16.dp)) {
                        Text(stringResource(R.string.document_choice_title), style = MaterialTheme.typography.headlineSmall)
                        documents.forEach { type ->
                            Text(
                                type.documentName,
                                Modifier.fillMaxWidth().clickable { choose(type) }.padding(vertical = 12.dp)
                            )
                        }
                    }
                }
            }
        }
    }

    private fun choose(type: DocumentType) {
        findNavController().navigate(R.id.choiceToCountryPicker, bundleOf("documentType" to type))
    }
}
