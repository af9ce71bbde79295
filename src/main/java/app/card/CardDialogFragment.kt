/*
 * Shows one saved card in a dialog whose state lives in a CardViewModel built by the injected
 * factory. onAttach injects the bus and factory, onCreateView gives the view model the card from
 * the arguments and binds its CardUiModel, and onViewCreated wires the three buttons and observes
 * that model. Save asks the view model to validate the name and asks for the update only when no
 * error is left; delete goes straight to the view model. When cardEvent reports an update or a
 * delete, the dialog shows a toast, posts CardEvent(true) on the bus and closes itself.
 */
package app.card

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.binding.CardDetailsDialogBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.common.service.responses.CardData
import com.squareup.otto.Bus
import dialogs.BaseDialogFragment
import javax.inject.Inject
import ro.ppcenergy.myppc.R

/**
 * Details of one saved card: its number and expiry, its name to edit (SetCardBindName) and a
 * delete button (DeleteCardBind). A done change posts CardEvent(true) so MyCardsFragment reloads.
 */
class CardDialogFragment : BaseDialogFragment() {

    @Inject
    lateinit var eventBus: Bus

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: CardViewModel

    private var binding: CardDetailsDialogBinding? = null

    /**
     * Injection has to happen here, before onCreateView reads the lateinit viewModelFactory, which
     * would throw if it were still unset.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this, viewModelFactory).get(CardViewModel::class.java)
        // The view model is scoped to this fragment and can outlive a recreated view, so the card
        // from the arguments is copied in only while the view model holds none; a card already set
        // is kept.
        if (viewModel.cardData == null) {
            // The nullable cast means missing arguments leave cardData null rather than throwing.
            viewModel.cardData = arguments?.getSerializable(ARG_CARD) as CardData?
        }

        val binding = CardDetailsDialogBinding.inflate(inflater, container, false)
        // Without a lifecycle owner the layout's LiveData bindings would not update from the
        // model.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel.getUiModel())
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped with the view, so the early return in onViewCreated covers a call
        // with no view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding ?: return
        binding.messageText.setText(R.string.card_details_title)
        binding.btnPrimary.setText(R.string.card_save_name)
        binding.btnSecondary.setText(R.string.card_delete)
        binding.btnTertiary.setText(R.string.cancel)

        binding.btnPrimary.setOnClickListener { onSaveClicked() }
        binding.btnSecondary.setOnClickListener { viewModel.deleteCard() }
        binding.btnTertiary.setOnClickListener { dismiss() }

        val uiModel = viewModel.getUiModel()
        uiModel.cardEvent.observe(viewLifecycleOwner, Observer { onCardEvent(it) })
        // The model's current message is shown as a long toast each time visible turns true; null
        // or false shows nothing.
        uiModel.visible.observe(viewLifecycleOwner, Observer<Any?> { visible ->
            if (visible == true) {
                uiModel.message.value?.let { Toast.makeText(requireContext(), it.toString(), Toast.LENGTH_LONG).show() }
            }
        })
    }

    private fun onSaveClicked() {
        viewModel.validateCardName()
        // An empty error means the name is valid.
        if (viewModel.getUiModel().cardNameError.value.isNullOrEmpty()) {
            hideKeyboard()
            viewModel.updateCardName()
        }
    }

    private fun onCardEvent(event: CardChange?) {
        // Only the two known changes lead on; a null event, such as the one clear() sets, returns
        // before the toast, the post and the dismiss.
        val message = when (event) {
            CardChange.CARD_UPDATED -> R.string.card_name_updated
            CardChange.CARD_DELETED -> R.string.card_deleted
            else -> return
        }
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        eventBus.post(CardEvent(true))
        dismiss()
    }

    companion object {
        private const val ARG_CARD = "card_data"

        fun newInstance(cardData: CardData): CardDialogFragment {
            val fragment = CardDialogFragment()
            fragment.arguments = Bundle().apply { putSerializable(ARG_CARD, cardData) }
            return fragment
        }
    }
}
