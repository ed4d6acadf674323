package Mivino;

import java.util.LinkedList;

//Une instruction "PageRetour" ou "Retour"
class InstrRetour extends Instruction
{
    // Faut t-il afficher la nouvelle page ?
    private boolean affiche;

    // Constructeur
    InstrRetour(boolean b)
    {
	affiche=b;
    }


    // Exécution   
    public Reponse execute(Livre livre, Page page)
    {
	// Used as a stack: the page last pushed by a gosub ChangePage comes back first; an empty stack
	// does nothing.
	LinkedList<Page> pile=livre.pileRetour();

	// On ne fait rien si la pile est vide
	if (pile.size()==0) return Reponse.OK;

	// On récupère la dernière page de la pile
	Page p=pile.getLast();

	// On supprime de la pile
	pile.removeLast();

	// On se déplace sur la nouvelle page
	livre.defPageEnCours(p);
	if (affiche) livre.defAffichageAFaire(true);
	return Reponse.OK;
    }
}
