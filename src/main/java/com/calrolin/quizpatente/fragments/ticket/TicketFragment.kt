/*
 * Shows the user's support tickets in two tabs, open and closed, and lets the user open a ticket
 * or go back. onViewCreated loads the user, requests the open tickets and wires the tabs, the
 * toolbar back arrow and the system back button. Each tab tap moves the selector bar, swaps the
 * bold fonts and sends a new request through a fresh client. Callbacks are passed on only when
 * they come from the newest client, so a late answer for the other tab cannot replace the current
 * list. onGetTickets either shows an empty-state text, chosen through the shared isOpen flag, or
 * fills the RecyclerView with a TicketAdapter whose item clicks open TicketDetailFragment.
 */
package com.calrolin.quizpatente.fragments.ticket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.calrolin.quizpatente.R
import com.calrolin.quizpatente.adapters.TicketAdapter
import com.calrolin.quizpatente.api.ApiException
import com.calrolin.quizpatente.api.RetrofitQuizPatente
import com.calrolin.quizpatente.databinding.FragmentTicketBinding
import com.calrolin.quizpatente.fragments.home.HomeFragment
import com.calrolin.quizpatente.fragments.school.SchoolHomeFragment
import com.calrolin.quizpatente.models.home.Ticket
import com.calrolin.quizpatente.models.user.User
import com.calrolin.quizpatente.utils.CustomMessageView
import com.calrolin.quizpatente.utils.Helper
import com.calrolin.quizpatente.utils.managers.UserManager

import java.util.ArrayList

/**
 * The fragment is itself the tickets listener and the adapter's click listener, but it never
 * registers itself on a client directly; newTicketsClient wraps it.
 */
class TicketFragment : Fragment(), RetrofitQuizPatente.OnGetTickets, TicketAdapter.OnItemClickListener {
    private lateinit var binding: FragmentTicketBinding
    private var user: User? = null
    /**
     * Read from the "previousFragment" argument; only the exact value "SchoolHomeFragment" changes
     * where back navigation leads.
     */
    private var previousFragment: String? = null
    private lateinit var customMessage: CustomMessageView
    /**
     * Starts true because the first request is for the open tab; onGetTickets reads it to pick the
     * empty-state message.
     */
    private var isOpen: Boolean = true
    /**
     * The current client: it is replaced on every tab tap, and its identity is compared in the
     * callbacks to drop answers from older clients.
     */
    private lateinit var retrofitQuizPatente: RetrofitQuizPatente
    private lateinit var userManager: UserManager
    /**
     * Read once in onViewCreated; every font choice below branches on it.
     */
    private var isFontDyslexia: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentTicketBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userManager = UserManager.getInstance()
        user = userManager.loadUser(requireContext())
        // Configurazione di retrofit
        retrofitQuizPatente = newTicketsClient()
        // The first load uses the arguments 1 and 0, the same pair the open tab sends, which
        // matches isOpen starting true and the bar sitting at 0.
        retrofitQuizPatente.getTickets(user?.authToken!!, 1, 0)
        //ricevo il parametro del fragment precedente
        previousFragment = arguments?.getString("previousFragment")
        customMessage = CustomMessageView(requireActivity())
        //setta il titolo della schermata
        val textTitle = requireActivity().findViewById<TextView>(R.id.titleText)
        val bntBack = requireActivity().findViewById<ImageView>(R.id.btnBack)
        isFontDyslexia = userManager.isDyslexiaFontEnabled(requireContext())

        textTitle?.text = "Ticket"

        //blocco il compotamento dela freccia e del pulsante back
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner // lega il callback al ciclo di vita del Fragment
        ) {
            // With this enabled callback the system back press no longer does its default pop; it
            // goes through backController like the toolbar arrow does.
            backController()
        }

        //permetto al pulsante di tornare indietro di funzionare
        bntBack.setOnClickListener {
            backController()
        }

        // Puts the closed tab in the regular weight at start, because the open tab is the selected
        // one.
        binding.closedTicketText.typeface =
            ResourcesCompat.getFont(
                requireContext(),
                if (isFontDyslexia) R.font.easy_reading else R.font.outfit_regular
            )

        //listener tab di apertura
        binding.openTicketText.setOnClickListener {
            //setto la tab selezionata
            moveSelectedBar(0)
            // Selecting the open tab makes its label and the empty-state text bold and the closed
            // label regular; dyslexia mode follows the same pattern with the easy_reading fonts.
            if (isFontDyslexia) {
                binding.closedTicketText.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
                binding.noTickets.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
                binding.openTicketText.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
            } else {
                binding.closedTicketText.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
                binding.noTickets.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
                binding.openTicketText.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
            }
        }
        //listener tab di chiusura
        binding.closedTicketText.setOnClickListener {
            //setto la tab selezionata
            moveSelectedBar(1)
            //setto il font in grassetto
            if (isFontDyslexia) {
                // Mirror of the open tab: the closed label and the empty-state text turn bold and
                // the open label regular.
                binding.closedTicketText.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
                binding.noTickets.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.easy_reading_bold)
                binding.openTicketText.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.easy_reading)
            } else {
                binding.closedTicketText.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
                binding.noTickets.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.outfit_bold)
                binding.openTicketText.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.outfit_regular)
            }
        }

    }


    /**
     * The guard stops a fragment transaction from running while detached or after the state is
     * saved, when a commit can fail. Any previousFragment other than "SchoolHomeFragment", null
     * included, leads to HomeFragment.
     */
    private fun backController() {
        //controlla se il fragment è attaccato ad una activity e se il suo stato non è stato salvato
        if (isAdded && !isStateSaved && context != null) {
            if (previousFragment == "SchoolHomeFragment") {
                //faccio partire l'altro fragment passando per l'helper
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    SchoolHomeFragment(),
                    R.id.fragmentContainerView,
                    null,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true
                )
            } else {
                //faccio partire l'altro fragment passando per l'helper
                Helper.startFragment(
                    requireContext() as AppCompatActivity,
                    HomeFragment(),
                    R.id.fragmentContainerView,
                    null,
                    R.anim.fade_in,
                    R.anim.fade_out,
                    true
                )
            }

        }
    }


    /**
     * Position 0 requests the open tickets with 1 and 0, and position 1 the closed ones with 0 and
     * 1. Each request goes through a new client, so any answer still pending from the old one is
     * ignored. The bar slides to half the selector's width for position 1: with a selector 800 px
     * wide, targetX is 400f. Any other position sends no request and puts the bar back at 0.
     */
    private fun moveSelectedBar(position: Int) {

        //determino la posizione del cursore
        val targetX: Float

        if (position == 0) {
            isOpen = true
            retrofitQuizPatente = newTicketsClient()
            retrofitQuizPatente.getTickets(user?.authToken!!, 1, 0)
        } else if (position == 1) {
            isOpen = false
            retrofitQuizPatente = newTicketsClient()
            retrofitQuizPatente.getTickets(user?.authToken!!, 0, 1)
        }
        //posiziono la barra sotto le tab
        targetX = if (position == 1) binding.selector.width / 2f else 0f

        //animazione per muovere la barra
        binding.selectedBar.animate()
            .translationX(targetX)
            .setDuration(200)
            .start()


    }

    /**
     * Each client gets its own listener object. The listener checks on every callback that this
     * client is still the one stored in retrofitQuizPatente. Example: tap open, then closed; if
     * the open answer arrives afterwards, client no longer matches and the answer is dropped.
     */
    private fun newTicketsClient(): RetrofitQuizPatente {
        val client = RetrofitQuizPatente()
        client.setOnGetTicketsListener(object : RetrofitQuizPatente.OnGetTickets {
            override fun onGetTickets(tickets: ArrayList<Ticket>) {
                if (client === retrofitQuizPatente) this@TicketFragment.onGetTickets(tickets)
            }

            override fun onError(error: Throwable) {
                if (client === retrofitQuizPatente) this@TicketFragment.onError(error)
            }
        })
        return client
    }

    /**
     * The callback can arrive after the fragment was detached, so the UI is touched only while it
     * is still added and has an activity and context.
     */
    override fun onGetTickets(tickets: ArrayList<Ticket>) {
        if (isAdded && activity != null && context != null) {

            // An empty list hides the RecyclerView and shows a message for the tab that is
            // selected right now.
            if (tickets.isEmpty()) {
                binding.noTickets.visibility = View.VISIBLE
                binding.recyclerTicket.visibility = View.GONE
                if (isOpen) {
                    binding.noTickets.text = getText(R.string.noOpenTicket)
                } else {
                    binding.noTickets.text = getText(R.string.noClosedTicket)
                }
            } else {
                binding.noTickets.visibility = View.GONE
                binding.recyclerTicket.visibility = View.VISIBLE
                // Every answer builds a new layout manager and adapter, replacing the list shown
                // before rather than adding to it.
                binding.recyclerTicket.layoutManager = LinearLayoutManager(requireContext())

                // Creare l'adapter con il listener click
                val adapter = TicketAdapter(tickets, requireContext())
                adapter.setOnItemClickListener(this)
                // Impostare l'adapter sulla RecyclerView
                binding.recyclerTicket.adapter = adapter
            }

        }
    }

    override fun onError(error: Throwable) {
        // Only ApiException errors reach the user, and only while the fragment is added; other
        // throwables pass with no visible effect. Code -5 is only printed, and every other code
        // shows the unknownError text with that code.
        if (error is ApiException && isAdded) {
            when (error.errorCode) {
                -5 -> {
                    println(error)
                }

                else -> customMessage.showMessage(
                    getString(R.string.unknownError),
                    error.errorCode,
                    "Error"
                )
            }
        }
    }

    /**
     * The detail screen receives the ticket id under "ticketId" and the string
     * "SchoolHomeFragment" under "previousFragment", whichever screen led here. The same attach
     * and saved-state guard as backController protects the transaction.
     */
    override fun onItemClickListener(ticket: Ticket) {
        //controlla se il fragment è attaccato ad una activity e se il suo stato non è stato salvato
        if (isAdded && !isStateSaved && context != null) {
            val bundle = Bundle().apply {
                putLong("ticketId", ticket.id)
                putString("previousFragment", "SchoolHomeFragment")
            }
            //faccio partire l'altro fragment passando per l'helper
            Helper.startFragment(
                requireContext() as AppCompatActivity,
                TicketDetailFragment(),
                R.id.fragmentContainerView,
                bundle,
                R.anim.fade_in,
                R.anim.fade_out,
                true
            )
        }
    }


}
