package Mivino;

//Une instruction "efface"
class InstrEfface extends Instruction
{
    // Exécution
    public Reponse execute(Livre l, Page p)
    {
	// Only the display is cleared; pages and variables are not touched.
	Livrant.gui().efface(); // Efface l'affichage
	return Reponse.OK;
    }
}
