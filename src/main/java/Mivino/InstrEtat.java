package Mivino;

// Une instruction "Etat"
class InstrEtat extends Instruction
{
  // L'id de la page à décrire, ou null
  private Id id;
  
  // Le nouvel état
  private String etat;


  // Constructeur 1: sans paramètres: passage à null
  InstrEtat(int l)
  {
    // A null state clears the page's state, so a later SiEtat on it fails and Si!Etat passes.
    etat=null;
    id=null;
    ligne=l;
  }
  
  // Constructeur 2: avec paramètre string, et id nul
  InstrEtat(String s, int l)
  {
    etat=s;
    id=null;
    ligne=l;
  }

  
  // Constructeur 3: avec id et string
  InstrEtat(Id i, String s, int l)
  {
    etat=s;
    id=i;
    ligne=l;
  }


  // Exécution
  public Reponse execute(Livre livre, Page page)
  {
      Page p;
      // Without an id, the state is set on the page running the instruction.
      if (id==null) 
	p=page;
      else
	p=livre.page(id);
      p.defEtat(etat);
      return Reponse.OK;
  }
  
  
  // Debug
  public boolean debug(Livre livre, Page page)
  {
    if (id==null) return true;
    return verifieId("Etat",id,livre,ligne);
  }
}
